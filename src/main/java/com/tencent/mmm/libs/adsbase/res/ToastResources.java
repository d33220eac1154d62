package com.tencent.mmm.libs.adsbase.res;

/** The banner toast's background: a nine-patch of the SDK's resources. */
public class ToastResources {

    public static String backgroundName() {
        return "banner_toast_bg";
    }

    public static String backgroundPath() {
        return "drawable";
    }
}
