package com.tencent.mmm.libs.adsbase.config;

/**
 * The SDK's fixed settings.
 */
public class SdkConfig {

    /** The directory a file opened from a page goes to when the page names none. */
    public static String getDefaultDirName() {
        return "download";
    }
}
