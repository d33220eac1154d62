/*
 * Ignores the bridge, host and params on every call; should building the code-4 reply throw, the
 * caught Throwable leaves null as the result.
 */
package com.tencent.mmm.libs.adsbase.js.ad;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;

import org.json.JSONObject;

/**
 * Always answers with result code 4.
 */
public final class FixedStatus extends TemplateRenderer {

    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
        JSONObject retJson = null;

        try {
            retJson = errorJson(4);
        } catch (Throwable eek) {}

        return retJson;
    }

}
