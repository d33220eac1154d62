/*
 * Collects host app and device data for the web page without reading any request parameters, since
 * this buildJson takes none. It builds an app object with the package name, version code, version
 * name and, when available, the value of this package's PackageRecord. It also builds a device
 * object with the app id and port from AppInfoStore. Both are nested in one object that goes into
 * a status 0 JSON.
 */
package com.tencent.mmm.libs.adsbase.js.handlers;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.ObjectRenderer;
import com.tencent.mmm.libs.common.system.PackageChecker;
import com.tencent.mmm.libs.common.app.PackageRecord;
import com.tencent.mmm.libs.core.device.AppInfoStore;

import org.json.JSONObject;

/**
 * 获取应用与设备信息
 */
public class DeviceInfoHandler extends ObjectRenderer {

    @Override
    protected JSONObject buildJson(JsBridge jsBridge, BridgeHost host) {
        try {
            if (jsBridge == null) {
                return errorJson(3);
            }
            Context context = jsBridge.getContext();
            if (context == null) {
                return errorJson(3);
            }

            // This holds the response: a status 0 JSON that receives the data object at the end.
            JSONObject jsonRequest = errorJson(0);

            JSONObject json = new JSONObject();

            // appInfo
            JSONObject appInfo = new JSONObject();
            appInfo.put("", context.getPackageName());
            appInfo.put("", AppInfoStore.getVersionCode(context));
            appInfo.put("", AppInfoStore.getVersionName(context));
            // A failed package query is swallowed so that the rest of the app info is still
            // returned; a null record simply adds nothing.
            try {
                PackageRecord packageInfo = PackageChecker
                        .query(context, context.getPackageName());

                if (packageInfo != null) {
                    appInfo.put("", packageInfo.getValue());
                }

            } catch (Throwable e1) {
            }
            json.put("", appInfo);

            // deviceInfo
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("".trim() + "", AppInfoStore.getAppId(context));
            deviceInfo.put("", AppInfoStore.getPort(context));
            json.put("", deviceInfo);

            jsonRequest.put("", json);

            return jsonRequest;
        } catch (Throwable e) {
            return null;
        }
    }

}
