/*
 * Shared base for renderers that holds an injected ResultFactory and JsTarget. Its static helpers
 * turn a JSONObject into text or, on failure, into a small JSON error object carrying a numeric
 * index.
 */
package com.tencent.mmm.libs.adsbase.js.base.bridge;

import com.tencent.mmm.libs.adsbase.js.base.api.ResultFactory;

import org.json.JSONObject;

public abstract class BaseRenderer implements Renderer {
	protected ResultFactory factory;
	protected JsTarget target;

	/**
	 * Returns the payload's text, or errorString(3) when the payload is null or toString throws.
	 */
	static String toJsonString(JSONObject payload) {
		try {
			if (payload != null)
				return payload.toString();
		} catch (Throwable ignored) {
		}
		return errorString(3);
	}

	public static JSONObject errorJson(int index) {
		try {
			JSONObject jSONObject = new JSONObject();
			jSONObject.put("", index);
			return jSONObject;
		} catch (Throwable ignored) {
		}
		return null;
	}

	public static String errorString(int index) {
		try {
			JSONObject error = errorJson(index);
			if (error != null) {
				return error.toString();
			}
		} catch (Throwable ignored) {
		}
		// Reached only when the error object could not be built or serialized.
		return "";
	}

	public void setFactory(ResultFactory factory) {
		this.factory = factory;
	}

	public void setTarget(JsTarget target) {
		this.target = target;
	}
}
