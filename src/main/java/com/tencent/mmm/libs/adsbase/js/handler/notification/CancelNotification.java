/*
 * Cancels the system notification whose id comes from the parameters. It returns errorJson(0)
 * after the cancel call, and null when the bridge or context is missing or anything throws.
 */
package com.tencent.mmm.libs.adsbase.js.handler.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;

import org.json.JSONObject;

public final class CancelNotification extends TemplateRenderer {
    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
        if (bridge == null) {
            return null;
        }
        try {
            Context context = bridge.getContext();
            if (context == null) {
                return null;
            }
            // A missing id defaults to 0, so the notification with id 0 is cancelled.
            int id = JsonUtils.getInt(params, "", 0);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
            return errorJson(0);
        } catch (Throwable th) {
        }
        return null;
    }
}
