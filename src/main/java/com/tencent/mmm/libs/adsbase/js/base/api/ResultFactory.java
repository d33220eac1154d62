/*
 * Serializable factory contract that builds a JsonResult from callback and call ids, a mode, the
 * bridge, its host and a JSON payload.
 */
package com.tencent.mmm.libs.adsbase.js.base.api;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;

import java.io.Serializable;

import org.json.JSONObject;

public interface ResultFactory extends Serializable {

	public JsonResult create(int callback, int callid, int mode, JsBridge bridge, BridgeHost host, JSONObject payload);

}
