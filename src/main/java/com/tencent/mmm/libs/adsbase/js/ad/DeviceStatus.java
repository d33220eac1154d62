/*
 * Gathers SIM, network and screen readings from the bridge's context and returns them as one
 * object nested under a code-0 reply. A missing bridge or context gives code 3 instead, and any
 * Throwable while reading or building gives null.
 */
package com.tencent.mmm.libs.adsbase.js.ad;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.ObjectRenderer;
import com.tencent.mmm.libs.sdk.net.monitor.NetworkInfo;
import com.tencent.mmm.libs.common.util.DisplayUtils;
import com.tencent.mmm.libs.common.telephony.sim.SimInfo;
import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

/**
 * Returns device status: SIM and network state as 0/1 flags,
 * the operator type and the screen size in pixels.
 */
public final class DeviceStatus extends ObjectRenderer {

    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host) {
        JSONObject retJson = null;

        try {
            if (null == bridge) {
                retJson = errorJson(3);
            } else {
                Context context = bridge.getContext();
                if (null == context) {
                    retJson = errorJson(3);
                } else {
                    // Device information
                    final boolean hasSimCard = SimInfo.hasSimCard(context);
                    final String operatorType = SimInfo.getOperatorType(context);

                    // Wifi, general connectivity and 3G are three separate checks, and each
                    // becomes its own flag.
                    final boolean wifiAvailable = NetworkInfo.isWifiAvailable(context);
                    final boolean conn = NetworkInfo.isConnected(context);
                    final boolean g3Available = NetworkInfo.is3GAvailable(context);

                    // Device display
                    final int pixW = DisplayUtils.getScreenWidth(context);
                    final int pixH = DisplayUtils.getScreenHeight(context);

                    // Booleans are stored as 1 or 0 rather than as JSON booleans, while the
                    // operator type and pixel sizes are stored as returned.
                    JSONObject statusJson = new JSONObject();
                    statusJson.put("", hasSimCard ? 1 : 0);
                    statusJson.put("", operatorType);
                    statusJson.put("", wifiAvailable ? 1 : 0);
                    statusJson.put("", conn ? 1 : 0);
                    statusJson.put("", g3Available ? 1 : 0);
                    statusJson.put("", pixW);
                    statusJson.put("", pixH);

                    // The reply starts from code 0 and receives the status object through
                    // JsonUtils.put, so code 0 is returned only when every reading succeeded.
                    retJson = errorJson(0);
                    JsonUtils.put(retJson, "", statusJson);
                }
            }
        } catch (Throwable eek) {
            // Resetting to null drops a partly built reply, so callers get either a complete
            // answer or none.
            retJson = null;
        }

        return retJson;
    }

}
