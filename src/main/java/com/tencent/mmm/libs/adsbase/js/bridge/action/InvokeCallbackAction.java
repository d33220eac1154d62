package com.tencent.mmm.libs.adsbase.js.bridge.action;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.webview.ShareCallback;
import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

public class InvokeCallbackAction extends TemplateRenderer {
  @Override
  protected JSONObject buildJson(JsBridge js, BridgeHost host, JSONObject json) {
    JSONObject jsonErr = null;
    try {
      if (target == null) {
        return errorJson(4);
      }
      if (target instanceof ShareCallback) {
        String r1 = JsonUtils.getString(json, "", (String) null);
        String r2 = JsonUtils.getString(json, "", (String) null);
        String r3 = JsonUtils.getString(json, "", (String) null);
        String r4 = JsonUtils.getString(json, "", (String) null);
        ((ShareCallback) target).share(r1, r2, r3, r4);
        return errorJson(0);
      } else {
        return errorJson(4);
      }
    } catch (Throwable ex) {
      return jsonErr;
    }
  }
}
