/*
 * Receives from the bridge handler the forwarded action results and the callback items that pages
 * register.
 */
package com.tencent.mmm.jsbridge;

import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;

import org.json.JSONObject;

public interface JsCallback {
	public void notifyResult(int code, JSONObject data);
	public void notifyRequest(JsCallbackItem info);
}
