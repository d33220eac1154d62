/*
 * Finishes the activity behind a JsBridge call and reports the outcome as a JSON result built by
 * errorJson; any exception turns the whole result into null.
 */
package com.tencent.mmm.libs.adsbase.js.bridge.action;

import android.app.Activity;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;

import org.json.JSONObject;

public final class CloseActivityAction extends TemplateRenderer {
  @Override
  protected JSONObject buildJson(JsBridge js, BridgeHost host, JSONObject json) {
    JSONObject jsonErr = null;
    try {
      if (js == null) {
        return errorJson(3);
      }
      Activity act = js.getActivity();
      if (act == null) {
        return errorJson(3);
      }
      act.finish();
      jsonErr = errorJson(0);
      JSONObject jsonArg = new JSONObject();
      // The nested object holding the value 1 is attached to the code 0 result only after finish
      // has been called.
      jsonArg.put("", 1);
      jsonErr.put("", jsonArg);
    } catch (Throwable ex) {
      return null;
    }
    return jsonErr;
  }

}
