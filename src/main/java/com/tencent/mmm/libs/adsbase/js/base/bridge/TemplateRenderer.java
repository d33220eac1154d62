/*
 * Renderer that parses params as JSON, takes a nested object from it and passes that object to
 * buildJson. Null params, unparsable text or a missing nested object each yield errorString(2);
 * any thrown error yields errorString(3).
 */
package com.tencent.mmm.libs.adsbase.js.base.bridge;

import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

public abstract class TemplateRenderer extends BaseRenderer {
	abstract protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject payload);

	@Override
	public String render(JsBridge bridge, BridgeHost host, String params) {
		try {
			if (params == null) {
				return errorString(2);
			}
			JSONObject json = JsonUtils.parse(params);
			if (json == null) {
				return errorString(2);
			}
			// Only the nested object, not the whole parsed message, reaches buildJson.
			json = JsonUtils.optJSONObject(json, "", null);
			if (json == null) {
				return errorString(2);
			}
			return toJsonString(buildJson(bridge, host, json));
		} catch (Throwable ignored) {
		}
		return errorString(3);
	}
}
