package com.tencent.mmm.libs.common.util;

/**
 * The base URL of the SDK's own pages: a relative page URL is resolved as this base, then a stored
 * path segment, then the relative part. The address is not in the code; the host app sets it
 * ({@link #setBaseUrl}), and until then it is empty.
 */
public class UrlUtils {

    private static volatile String baseUrl = "";

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url == null ? "" : url;
    }

    public static boolean isAnyEmpty(String... values) {
        return StringChecks.isAnyEmpty(values);
    }
}
