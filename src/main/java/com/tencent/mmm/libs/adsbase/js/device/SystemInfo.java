/*
 * Collects the device name, total and available memory, and emulator and root checks through
 * SystemUtils, returning them nested in a code-0 reply. A missing bridge or context gives code 3,
 * and any Throwable gives null.
 */
package com.tencent.mmm.libs.adsbase.js.device;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.ObjectRenderer;
import com.tencent.mmm.libs.common.device.SystemUtils;

import org.json.JSONObject;

/**
 * Returns system information: device name, memory sizes,
 * emulator and root state.
 */
public final class SystemInfo extends ObjectRenderer {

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
                    // Only the available memory and the root check use the context; the other
                    // readings take none, yet the context check above still gates them all.
                    final String devName = SystemUtils.getDeviceName();
                    final long memSize = SystemUtils.getTotalMemory();
                    final long availMem = SystemUtils.getAvailableMemory(context);
                    final boolean isVirt = SystemUtils.isEmulator();
                    final boolean rooted = SystemUtils.isRooted(context);

                    retJson = errorJson(0);
                    JSONObject info = new JSONObject();
                    // The name is omitted when null, and the two checks are stored as JSON
                    // booleans, unlike the 1/0 flags in DeviceStatus.
                    if (null != devName) {
                        info.put("", devName);
                    }
                    info.put("", memSize);
                    info.put("", availMem);
                    info.put("", isVirt);
                    info.put("", rooted);
                    retJson.put("", info);
                }
            }
        } catch (Throwable eek) {
            // Null replaces any partly built reply.
            retJson = null;
        }

        return retJson;
    }

}
