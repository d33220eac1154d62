package com.tencent.mmm.video;

import android.content.Context;
import android.content.Intent;

import com.tencent.mmm.libs.common.util.TaskExecutor;

/**
 * The host app's start of video ads: its settings (getVideoAdSetting) and the ad shown in
 * VideoActivity (showVideoAd).
 */
public class VideoAdManager {
	static VideoAdManager instance;

	final Context context;
	/** the exit dialog's text, set per manager */
	String interruptsTips;

	private VideoAdManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized VideoAdManager getInstance(Context context) {
		if (instance == null) {
			instance = new VideoAdManager(context);
		}
		return instance;
	}

	public VideoAdSetting getVideoAdSetting() {
		return new VideoAdSetting(this);
	}

	/**
	 * fetches a video ad from the ad server, then plays it in VideoActivity
	 */
	public void showVideoAd(Context context) {
		TaskExecutor.getInstance().execute(new VideoLoadTask(this, context));
	}

	void startActivity(Context context, String adJson) {
		Intent intent = new Intent(context, VideoActivity.class);
		intent.putExtra(VideoActivity.EXTRA_AD, adJson);
		intent.putExtra(VideoActivity.EXTRA_TIPS, interruptsTips);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
