package com.tencent.mmm.core.action;

import android.content.Context;

import com.tencent.mmm.action.ConstantStrings;
import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

/**
 * An ad as the ad server describes it: what it shows and where a click leads.
 */
public class AdInfo {
	public int status;
	public int interval;
	public String appId;
	public String adId;
	public String title;
	public String url;
	public String icon;
	public String image;
	public String packageName;
	public String version;
	public String category;
	public String extra;
	public String downloadUrl;
	public String pageUrl;
	public int displayType;
	public int clickMode;
	public boolean isGif;
	public final String extraInfoKey = "extra_info";

	/**
	 * what the page of the ad is told about how it is shown
	 */
	public JSONObject buildExtraInfo(Context context) {
		JSONObject jo = new JSONObject();
		JsonUtils.put(jo, "display_type", displayType);
		JsonUtils.put(jo, ConstantStrings.packageKey(), context.getPackageName());
		return jo;
	}

	/**
	 * takes the targets of one action of the ad
	 */
	public void updateJson(JSONObject json) {
		url = JsonUtils.getString(json, ConstantStrings.urlKey(), url);
		pageUrl = JsonUtils.getString(json, ConstantStrings.pageUrlKey(), "");
		downloadUrl = JsonUtils.getString(json, ConstantStrings.downloadUrlKey(), "");
		packageName = JsonUtils.getString(json, ConstantStrings.packageKey(), packageName);
	}
}
