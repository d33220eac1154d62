/*
 * Forwards a page's file-download request to the bridge. Package name, version and URL are
 * required, while size is optional and defaults to 0. The bridge's CallResult becomes the response
 * code.
 */
package com.tencent.mmm.libs.adsbase.js.handler.system;

import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;

import org.json.JSONObject;

public final class DownloadFileAction extends TemplateRenderer {
    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
        JSONObject json;
        try {
            String packageName = JsonUtils.getString(params, "", null);
            String version = JsonUtils.getString(params, "", null);
            String url = JsonUtils.getString(params, "", null);
            // If any required value is missing, the answer is 2 and the bridge is not called.
            if (packageName == null || version == null || url == null) {
                json = errorJson(2);
            } else {
                long size = JsonUtils.getLong(params, "", 0L);
                // UnSupport answers 4, Success 0 and every other result 3.
                switch (bridge.downloadFile(packageName, version, url, size)) {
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
            // Any Throwable, including one from the bridge call, yields null instead of an error
            // code.
            json = null;
        }
        return json;
    }
}
