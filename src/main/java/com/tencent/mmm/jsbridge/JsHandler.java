/*
 * Adds to the bridge the two calls that the forward and report actions cast to, each answering
 * with a CallResult.
 */
package com.tencent.mmm.jsbridge;

import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;

import org.json.JSONObject;

public interface JsHandler extends JsBridge {
	public CallResult dispatch(int code, JSONObject data);
	public CallResult dispatchRequest(JsCallbackItem info);
}
