/*
 * Passes an action code and an optional JSON payload from the page to the host through
 * JsHandler.dispatch. It maps Success to errorJson(0), Exception to errorJson(3), any other result
 * to errorJson(4), and a thrown error to null.
 */
package com.tencent.mmm.jsbridge.action;

import com.tencent.mmm.jsbridge.JsHandler;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;

import org.json.JSONObject;

public final class ForwardAction extends TemplateRenderer {
	@Override
	protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
		JSONObject result = null;
		int action = 0;
		JSONObject data = null;
		try {
			// Uses -999 when the code is absent. A read failure leaves action at 0 and data null,
			// and the dispatch still happens.
			action = JsonUtils.getInt(params, "", -999);
			data = JsonUtils.getJson(params, "", null);
		} catch (Throwable t) {
		}
		try {
			// If bridge does not implement JsHandler, the cast throws, the exception is caught and
			// null is returned.
			CallResult cr = ((JsHandler)bridge).dispatch(action, data);
			switch(cr) {
			case Success:
				result = errorJson(0);
				break;
			case Exception:
				result = errorJson(3);
				break;
			default:
				result = errorJson(4);
				break;
			}
		} catch (Throwable t) {
		}
		return result;
	}
}
