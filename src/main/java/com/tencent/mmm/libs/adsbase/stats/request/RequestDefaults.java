package com.tencent.mmm.libs.adsbase.stats.request;

/**
 * The token and page that the SDK's own report requests are signed with, where no page gives them.
 */
public class RequestDefaults {
    private static final String TOKEN = "adsbase";
    private static final String PAGE_URL = "native";

    public static String getToken() {
        return TOKEN;
    }

    public static String getPageUrl() {
        return PAGE_URL;
    }
}
