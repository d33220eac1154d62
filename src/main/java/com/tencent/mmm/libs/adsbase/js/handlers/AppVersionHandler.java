/*
 * Checks an app's version for the web page by passing the identifier and an int from the request,
 * defaulting to 0, to AppUtils.checkAppVersion. The boolean result is returned as 1 or 0 inside a
 * nested object of a status 0 JSON.
 */
package com.tencent.mmm.libs.adsbase.js.handlers;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.common.app.AppUtils;
import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

/**
 * App版本对比
 */
public final class AppVersionHandler extends TemplateRenderer {


    @Override
    protected JSONObject buildJson(JsBridge jsBridge, BridgeHost host,
            JSONObject jsonRequest) {

        try {
            // Status 3 is returned when the bridge or context is missing, and status 2 when the
            // identifier is absent. Thrown errors give null instead of a status.
            if (jsBridge == null) {
                return errorJson(3);
            }

            Context context = jsBridge.getContext();
            if (context == null) {
                return errorJson(3);
            }

            String appIdTag = JsonUtils.optString(jsonRequest,
                    "", null);
            if (appIdTag == null) {
                return errorJson(2);
            }

            boolean isForce = AppUtils
                    .checkAppVersion(context, appIdTag,
                            JsonUtils.optInt(jsonRequest,
                                    "", 0));

            JSONObject errorJson = errorJson(0);
            JSONObject json = new JSONObject();
            // true is sent as 1 and false as 0.
            json.put("", isForce ? 1 : 0);


            errorJson.put("", json);
            return errorJson;
        } catch (Throwable e) {
            return null;
        }
    }

}
