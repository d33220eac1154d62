package com.tencent.mmm.libs.adsbase.js.bridge.action;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.ObjectRenderer;

import org.json.JSONObject;

public final class CanLoadAction extends ObjectRenderer {
  @Override
  protected JSONObject buildJson(JsBridge js, BridgeHost host) {
    JSONObject jsonErr = null;
    try {
      if (js == null) {
        return errorJson(3);
      }
      switch (js.isReadyToLoad()) {
        case UnSupport:
          return errorJson(4);
        case Success:
          return errorJson(0);
        default:
          return errorJson(3);
      }
    } catch (Throwable ex) {
      return jsonErr;
    }
  }
}
