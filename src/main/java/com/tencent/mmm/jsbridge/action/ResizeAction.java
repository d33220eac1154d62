/*
 * Reads a width and a type from the page and asks the bridge to resize with them and a ratio. It
 * maps the CallResult to errorJson(0), errorJson(3) or errorJson(4), and a thrown error gives
 * null.
 */
package com.tencent.mmm.jsbridge.action;

import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;

import org.json.JSONObject;

public final class ResizeAction extends TemplateRenderer {
	@Override
	protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
		JSONObject result = null;
		int width = 0;
		float ratio = 1.0F;
		int type = -1;
		try {
			// The defaults are -999 for a missing width and -1 for a missing type. A read failure
			// keeps 0 and -1.
			width = JsonUtils.getInt(params, "", -999);
			type = JsonUtils.getInt(params, "", -1);
		} catch (Throwable t) {
		}
		try {
			// fallback ratio depending on the type when none is set
			if(ratio == -1 || ratio == -1.0) {
				if(type == 0 || type == -1) {
					// 1280 / 768 is about 1.667, and 720 / 864 is about 0.833.
					ratio = (float)1280 / (float)768;
				} else {
					ratio = (float)720 / (float)864;
				}
			}
			CallResult cr = bridge.resize(
					width,
					type,
					ratio);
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
			result = null;
		}
		return result;
	}
}
