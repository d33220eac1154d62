package com.tencent.mmm.libs.adsbase.res;

/**
 * Labels of the SDK's own views.
 */
public class StringResources {

    /** The badge beside the page title. */
    public static String logoText() {
        return "广告";
    }
}
