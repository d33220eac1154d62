/*
 * Builds a success JSON holding a fixed numeric constant, a nested object with the bridge's page
 * type and pid, and the bridge's gravity. Any exception, including one from a null bridge, returns
 * null instead.
 */
package com.tencent.mmm.libs.adsbase.js.handler.system;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.ObjectRenderer;

import org.json.JSONObject;

public final class GetSdkInfo extends ObjectRenderer {
    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host) {
        try {
            JSONObject json = errorJson(0);
            JSONObject obj = new JSONObject();
            obj.put("", 2016010401);
            JSONObject sdk = new JSONObject();
            sdk.put("", bridge.getPageType());
            sdk.put("", bridge.getPid());
            obj.put("", sdk);
            obj.put("", bridge.getGravity());
            json.put("", obj);
            return json;
        } catch (Throwable th) {
            return null;
        }
    }
}
