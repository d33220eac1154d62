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
        String tmpRequest = null;
        if (adRequest.isValid()) {
            String version;
            String key1;
            String key2;

            if (3 == adRequest.getRetryCount()) {
                version = "6.1.0";

                key1 = RequestDefaults.getToken();
                key2 = RequestDefaults.getPageUrl();
            } else {
                version = "6.0.0";

                key1 = adRequest.getToken();
                key2 = adRequest.getPageUrl();
            }

            if ((3 == adRequest.getRetryCount()) || (24 == adRequest.getRetryCount()) || (2 == adRequest.getRetryCount())) {
                JSONObject extUrls = null;

                try {
                    extUrls = new JSONObject(adRequest.getScript());
                    extUrls.put("", type);
                } catch (JSONException localJSONException) {
                }

                if (extUrls != null) {
                    tmpRequest = RequestUrlBuilder.build(context, adRequest.getBaseUrl(), extUrls, adRequest.getRetryCount(), key1, key2, 1, version);
                }
            } else {
                tmpRequest = StatsUrlBuilder.buildSignedUrlWithType(context, adRequest, type);
            }
        }
        return tmpRequest;
    }
}
