package com.tencent.mmm.spot;

import android.content.Context;
import android.widget.RelativeLayout;

import com.tencent.mmm.libs.common.util.TaskExecutor;

/**
 * The host's splash screen area that a splash ad is shown in
 * ({@link SpotManager#showSplashSpotAds}).
 */
public class SplashView extends RelativeLayout {
	boolean shown = false;
	SpotDialogListener listener;

	public SplashView(Context context) {
		super(context);
	}

	/**
	 * @return true when the ad is in the view and the view is on screen
	 */
	boolean checkSplashShow() {
		return shown && isShown();
	}

	/**
	 * tells the host, on the main thread, that no splash ad was shown
	 */
	void showFail() {
		TaskExecutor.getInstance().post(new Runnable() {
			@Override
			public void run() {
				if (listener != null && !shown) {
					listener.onShowFailed();
				}
			}
		});
	}
}
