/*
 * Hands a URL and a mode from the parameters to a PostNotificationTask queued through the bridge
 * host. It returns errorJson(0) only when host.post accepts the task.
 */
package com.tencent.mmm.libs.adsbase.js.handler.notification;

import android.content.Context;

import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;

import org.json.JSONObject;

public final class ShowNotification extends TemplateRenderer {
    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
        try {
            if (bridge == null) {
                return null;
            }
            Context context = bridge.getContext();
            if (context == null) {
                return null;
            }
            // Only a null URL is rejected; an empty string passes.
            String url = JsonUtils.getString(params, "", null);
            if (url == null) {
                return errorJson(2);
            }
            // The mode defaults to 1 when absent.
            int mode = JsonUtils.getInt(params, "", 1);
            // If post returns false, or host is null and the call throws, control falls through to
            // return null.
            if (host.post(new PostNotificationTask(this, context, url, mode))) {
                return errorJson(0);
            }
        } catch (Throwable th) {
        }
        return null;
    }
}
