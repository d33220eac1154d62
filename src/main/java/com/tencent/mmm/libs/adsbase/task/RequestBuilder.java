package com.tencent.mmm.libs.adsbase.task;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.adsbase.stats.StatsUrlBuilder;
import com.tencent.mmm.libs.adsbase.stats.request.RequestDefaults;
import com.tencent.mmm.libs.adsbase.stats.request.RequestUrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBuilder {

    public static String buildRequestBody(Context context, JsConfigInfo adRequest, int type) {
        String url = null;
        if (adRequest.isValid()) {
            String version;
            String token;
            String pageUrl;

            if (3 == adRequest.getRetryCount()) {
                version = "6.1.0";

                token = RequestDefaults.getToken();
                pageUrl = RequestDefaults.getPageUrl();
            } else {
                version = "6.0.0";

                token = adRequest.getToken();
                pageUrl = adRequest.getPageUrl();
            }

            if ((3 == adRequest.getRetryCount()) || (24 == adRequest.getRetryCount()) || (2 == adRequest.getRetryCount())) {
                JSONObject params = null;

                try {
                    params = new JSONObject(adRequest.getScript());
                    params.put("", type);
                } catch (JSONException ignored) {
                }

                if (params != null) {
                    url = RequestUrlBuilder.build(context, adRequest.getBaseUrl(), params, adRequest.getRetryCount(), token, pageUrl, 1, version);
                }
            } else {
                url = StatsUrlBuilder.buildSignedUrlWithType(context, adRequest, type);
            }
        }
        return url;
    }
}
