package com.tencent.mmm.libs.core.network.loader;

import android.content.Context;

import com.tencent.mmm.libs.core.http.RequestSender;
import com.tencent.mmm.libs.net.report.ReportConfig;

/**
 * Loads the text at a URL (page scripts, fetched content) through RequestSender.
 */
public class ContentLoader {

    /** @return the text, or null when it could not be loaded */
    public static String load(Context context, String url) {
        return RequestSender.request(context, url, null);
    }

    public static String load(Context context, String url, ReportConfig config) {
        return RequestSender.request(context, url, config);
    }
}
