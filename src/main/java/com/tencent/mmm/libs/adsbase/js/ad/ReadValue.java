package com.tencent.mmm.libs.adsbase.js.ad;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

/**
 * Reads a value from the bridge for the given key.
 */
public final class ReadValue extends TemplateRenderer {

    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
        JSONObject retJson = null;

        try {
            if (null == bridge) {
                retJson = errorJson(3);
            } else {
                final String securityKey = JsonUtils.getString(params, "", (String) null);
                if (null == securityKey) {
                    retJson = errorJson(2);
                } else {
                    final String securityValue = JsonUtils.getString(params, "", "");
                    final String dataStore = bridge.buildReportUrl(securityKey, securityValue);
                    if (null == dataStore) {
                        retJson = errorJson(3);
                    } else {
                        retJson = errorJson(0);
                        retJson.put("", dataStore);
                    }
                }
            }
        } catch (Throwable eek) {
            retJson = null;
        }

        return retJson;
    }

}
