package com.tencent.mmm.libs.adsbase.res;

import com.tencent.mmm.sdk.action.FileHelper;

/**
 * The SDK's own images, as PNG data. They are plain placeholders kept beside this class: a grey
 * arrow, a blue disc for loading, a red disc for close and a green square for the timeline.
 */
public class Images {

    public static byte[] getArrowImage() {
        return read("arrow.png");
    }

    public static byte[] getLoadingImage() {
        return read("loading.png");
    }

    public static byte[] getCloseImage() {
        return read("close.png");
    }

    public static byte[] timelineIcon() {
        return read("timeline.png");
    }

    /** The bytes of the named image, or null when it cannot be read. */
    private static byte[] read(String name) {
        try {
            return FileHelper.readBytes(Images.class.getResourceAsStream(name));
        } catch (Throwable ignored) {
        }
        return null;
    }
}
