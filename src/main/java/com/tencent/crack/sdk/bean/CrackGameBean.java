package com.tencent.crack.sdk.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The push server's answer: the minimum time between two shown pushes (ms) and the pushes.
 */
public class CrackGameBean {

	public long intervalTime;
	public List<AppBean> beanList = new ArrayList<AppBean>();

	public CrackGameBean(JSONObject json) {
		intervalTime = json.optLong("intervalTime");
		JSONArray array = json.optJSONArray("beanList");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			beanList.add(item == null ? null : new AppBean(item));
		}
	}
}
