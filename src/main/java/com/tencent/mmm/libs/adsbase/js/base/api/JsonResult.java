/*
 * Contract for a result object that can express itself as a JSONObject.
 */
package com.tencent.mmm.libs.adsbase.js.base.api;

import org.json.JSONObject;

public interface JsonResult {

	public JSONObject toJson();

}
