/*
 * Passes a page's share request (title, subject, text and URL from the request JSON) to the
 * hosting BridgeWebView and answers 0. It answers 4 when the target is absent or is not a
 * BridgeWebView, and null when anything throws.
 */
package com.tencent.mmm.libs.adsbase.js.bridge.action;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.webview.BridgeWebView;
import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

public class ShareAction extends TemplateRenderer {
  @Override
  protected JSONObject buildJson(JsBridge js, BridgeHost host, JSONObject json) {
    JSONObject jsonErr = null;
    try {
      // target is inherited from the base renderer rather than passed in; the bridge and host
      // arguments are not used here.
      if (target == null) {
        return errorJson(4);
      }
      if (target instanceof BridgeWebView) {
        String title = JsonUtils.getString(json, "", null);
        String subject = JsonUtils.getString(json, "", null);
        String text = JsonUtils.getString(json, "", null);
        String url = JsonUtils.getString(json, "", null);
        ((BridgeWebView) target).share(title, subject, text, url);
        return errorJson(0);
      } else {
        return errorJson(4);
      }
    } catch (Throwable ex) {
      return jsonErr;
    }
  }
}
