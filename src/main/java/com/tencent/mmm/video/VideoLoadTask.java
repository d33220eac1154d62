/*
 * Runs twice per ad through TaskExecutor. On the first run it requests an ad in video mode from
 * the server and checks that the answer has a video URL. It then stores the answer and posts
 * itself back. On the second run it sees the stored JSON and only starts VideoActivity through the
 * manager.
 */
package com.tencent.mmm.video;

import android.content.Context;

import com.tencent.mmm.action.ConstantStrings;
import com.tencent.mmm.core.action.ServerApi;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.util.TaskExecutor;
import com.tencent.mmm.libs.log.core.Logger;

import org.json.JSONObject;

/**
 * Asks the ad server for a video ad (mode 2; the spot asks with 0 and 1) and, on the main thread,
 * starts its screen.
 */
class VideoLoadTask implements Runnable {
	static final int MODE_VIDEO = 2;

	final VideoAdManager manager;
	final Context context;
	private String adJson;

	VideoLoadTask(VideoAdManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		// A stored answer marks the second, posted run; it skips the network and only starts the
		// screen.
		if (adJson != null) {
			manager.startActivity(context, adJson);
			return;
		}
		JSONObject request = new JSONObject();
		JsonUtils.put(request, ConstantStrings.modeKey(), MODE_VIDEO);
		String answer = ServerApi.request(context, request);
		JSONObject json = JsonUtils.parse(answer);
		// An answer with no video URL, including one that fails to parse, is logged and dropped,
		// so nothing is shown.
		if (StringChecks.isEmpty(JsonUtils.getString(json, ConstantStrings.videoUrlKey(), ""))) {
			Logger.d("video ad: no ad %s", answer);
			return;
		}
		adJson = answer;
		// The same task object is reused, so adJson carries the answer over to the posted run.
		TaskExecutor.getInstance().post(this);
	}
}
