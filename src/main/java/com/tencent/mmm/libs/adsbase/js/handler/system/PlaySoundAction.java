/*
 * Asks the bridge to play the sound at the file URL given in the request. The bridge's CallResult
 * becomes the response code: 0 for Success, 4 for UnSupport and 3 otherwise.
 */
package com.tencent.mmm.libs.adsbase.js.handler.system;

import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;

import org.json.JSONObject;

public final class PlaySoundAction extends TemplateRenderer {
    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
        JSONObject json;
        try {
            String fileUrl = JsonUtils.getString(params, "", null);
            // Without a URL it answers 2, and the bridge is not asked to play anything.
            if (fileUrl == null) {
                json = errorJson(2);
            } else {
                switch (bridge.playSound(fileUrl)) {
                    case UnSupport:
                        json = errorJson(4);
                        break;
                    case Success:
                        json = errorJson(0);
                        break;
                    default:
                        json = errorJson(3);
                        break;
                }
            }
        } catch (Throwable th) {
            // Any Throwable yields a null response rather than an error code.
            json = null;
        }
        return json;
    }
}
