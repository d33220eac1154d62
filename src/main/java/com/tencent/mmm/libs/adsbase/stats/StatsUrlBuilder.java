package com.tencent.mmm.libs.adsbase.stats;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.adsbase.stats.request.RequestDefaults;
import com.tencent.mmm.libs.adsbase.stats.request.RequestUrlBuilder;
import com.tencent.mmm.libs.common.util.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signed URLs for the stats server: a page's config (its base URL, script parameters, token and page)
 * with or without an event type, and the SDK's report URL of a key, on the SDK's base URL.
 */
public class StatsUrlBuilder {
    private static final String VERSION = "6.0.0";

    public static String buildSignedUrl(Context context, JsConfigInfo config) {
        return RequestUrlBuilder.build(context, config.getBaseUrl(), parseParams(config), config.getRetryCount(),
                config.getToken(), config.getPageUrl(), 0, VERSION);
    }

    public static String buildSignedUrlWithType(Context context, JsConfigInfo config, int type) {
        JSONObject params = parseParams(config);
        try {
            params.put("type", type);
        } catch (JSONException ignored) {
        }
        return RequestUrlBuilder.build(context, config.getBaseUrl(), params, config.getRetryCount(),
                config.getToken(), config.getPageUrl(), 0, VERSION);
    }

    public static String buildReportUrl(Context context, String category, String key, int width) throws JSONException {
        JSONObject params = new JSONObject().put(category, key).put("w", width);
        return RequestUrlBuilder.build(context, UrlUtils.getBaseUrl(), params, 0, RequestDefaults.getToken(),
                RequestDefaults.getPageUrl(), 0, VERSION);
    }

    private static JSONObject parseParams(JsConfigInfo config) {
        try {
            return new JSONObject(config.getScript());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
