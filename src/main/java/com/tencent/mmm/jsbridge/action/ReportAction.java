/*
 * Registers a page callback. It reads a function name, request code, page URL and format from
 * params, builds a JsCallbackItem and passes it to JsHandler.dispatchRequest. A name without a URL
 * gives errorJson(2), Success gives errorJson(0), Exception gives errorJson(3), and any other
 * result gives null.
 */
package com.tencent.mmm.jsbridge.action;

import com.tencent.mmm.jsbridge.JsHandler;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;

import org.json.JSONObject;

public final class ReportAction extends TemplateRenderer {
	@Override
	protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
		JSONObject result = null;
		String reqCode = null;
		String pageUrl = null;
		String funcName = null;
		int format = 0;
		try {
			if(null != params) {
				funcName = JsonUtils.getString(params, "", null);
				try {
					// If reading the code as a long throws, it is read as a string instead, so
					// numeric and text codes both end up as text.
					reqCode = String.valueOf(
							JsonUtils.getLong(params, "", 0));
				} catch (Exception e) {
					reqCode = JsonUtils.getString(
							params,
							"",
							"");
				}
				pageUrl = JsonUtils.getString(params, "", null);
				format = JsonUtils.getInt(params, "", 0);
			} else {
				// With null params only reqCode is set. The name and URL stay null, so the
				// name/URL check passes and an item with a null name and URL is dispatched.
				reqCode = "0";
			}
			if(null != funcName && null == pageUrl) {
				result = errorJson(2);
				return result;
			}
			if(format == 1) {
				if(null != pageUrl) {
					// Format 1 strips commas by joining the pieces, for example "a,b,c" becomes
					// "abc".
					String[] segs = pageUrl.split(",");
					StringBuilder sb = new StringBuilder();
					for(int j = 0; j < segs.length; ++j) {
						sb.append(segs[j]);
					}
					pageUrl = sb.toString();
				}
			}
			JsCallbackItem info = new JsCallbackItem(reqCode,
					pageUrl,
					funcName);
			CallResult cr = ((JsHandler)bridge).dispatchRequest(info);
			switch(cr) {
			case Success:
				result = errorJson(0);
				break;
			case Exception:
				result = errorJson(3);
				break;
			// Any other result leaves result null.
			default:
				break;
			}
		} catch (Throwable t) {
		}
		return result;
	}
}
