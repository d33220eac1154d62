/*
 * Asks the bridge for a report URL built from a required category and an optional key, and returns
 * it in a code-0 reply. A missing bridge or a null URL from the bridge gives code 3, a missing
 * category gives code 2, and a Throwable gives null.
 */
package com.tencent.mmm.libs.adsbase.js.ad;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

/**
 * Answers the report URL the bridge builds for the given category and key.
 */
public final class ReadValue extends TemplateRenderer {

    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
        JSONObject retJson = null;

        try {
            if (null == bridge) {
                retJson = errorJson(3);
            } else {
                final String category = JsonUtils.getString(params, "", null);
                if (null == category) {
                    retJson = errorJson(2);
                } else {
                    // The key falls back to an empty default rather than failing, so only the
                    // category is required.
                    final String key = JsonUtils.getString(params, "", "");
                    final String reportUrl = bridge.buildReportUrl(category, key);
                    if (null == reportUrl) {
                        retJson = errorJson(3);
                    } else {
                        retJson = errorJson(0);
                        retJson.put("", reportUrl);
                    }
                }
            }
        } catch (Throwable eek) {
            retJson = null;
        }

        return retJson;
    }

}
