package com.tencent.crack.sdk.bean;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One game push as the push server sends it. content keeps the push's JSON text, which the
 * push table stores and reads back through this constructor.
 */
public class AppBean implements Serializable {

	public String pushId;
	/** 0 new, 1 shown, 2 installed; kept locally, not sent by the server */
	public int status;
	public String packageName;
	public String packageId;
	public String content;
	public long time;
	public String pushTitle;
	public String pushContent;
	public String pushTicket;
	public String resourceType;
	/** inside_game | notice_large | notice_small | notice_text */
	public String pushPosition;
	public String cover;
	public String secondCover;
	public String icon;
	/** the game's APK and its name, for the download a click starts */
	public String downloadUrl;
	public String apkName;

	public AppBean(JSONObject json) {
		content = json.toString();
		pushId = json.optString("pushId");
		packageName = json.optString("packageName");
		packageId = json.optString("packageId");
		time = json.optLong("time");
		pushTitle = json.optString("pushTitle");
		pushContent = json.optString("pushContent");
		pushTicket = json.optString("pushTicket");
		resourceType = json.optString("resourceType");
		pushPosition = json.optString("pushPosition");
		cover = json.optString("cover", null);
		secondCover = json.optString("secondCover", null);
		icon = json.optString("icon", null);
		downloadUrl = json.optString("downloadUrl", null);
		apkName = json.optString("apkName");
	}
}
