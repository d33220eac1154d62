package com.tencent.mmm.libs.adsbase.stats.request;

import android.content.Context;
import android.net.Uri;

import com.tencent.mmm.libs.base.codec.HashUtil;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Builds a signed report URL: the base URL with the parameters, the app, mode, page, count, protocol
 * version and time, then "sign", the MD5 of that query followed by the token (the token itself is
 * not sent).
 */
public class RequestUrlBuilder {

    public static String build(Context context, String baseUrl, JSONObject params, int mode, String token,
                               String pageUrl, int count, String version) {
        if (baseUrl == null) {
            return null;
        }
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        if (params != null) {
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.appendQueryParameter(key, params.optString(key));
            }
        }
        builder.appendQueryParameter("app", context.getPackageName())
                .appendQueryParameter("mode", String.valueOf(mode))
                .appendQueryParameter("page", pageUrl == null ? "" : pageUrl)
                .appendQueryParameter("count", String.valueOf(count))
                .appendQueryParameter("v", version)
                .appendQueryParameter("ts", String.valueOf(System.currentTimeMillis()));
        String query = builder.build().getEncodedQuery();
        builder.appendQueryParameter("sign", HashUtil.hash(query + token));
        return builder.build().toString();
    }
}
