/*
 * Renderer that ignores the params string and serializes whatever buildJson returns. It answers
 * errorString(3) when building or serialization fails.
 */
package com.tencent.mmm.libs.adsbase.js.base.bridge;

import org.json.JSONObject;

public abstract class ObjectRenderer extends BaseRenderer {

	abstract protected JSONObject buildJson(JsBridge bridge, BridgeHost host);

	@Override
	public String render(JsBridge bridge, BridgeHost host, String params) {
		try {
			return toJsonString(buildJson(bridge, host));
		} catch (Throwable ignored) {
		}
		return errorString(3);
	}

}
