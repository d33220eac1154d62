package com.tencent.mmm.spot;

import android.os.Build;

import com.tencent.mmm.sdk.action.AnimationHelper;

class ShowCloseButtonTask implements Runnable {
	final SpotAdController spot;

	ShowCloseButtonTask(SpotAdController spot) {
		this.spot = spot;
	}

	@Override
	public void run() {
		try {
			if (spot.rootLayout != null && spot.closeButton != null) {
				spot.rootLayout.addView(spot.closeButton);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					try {
						if (spot.adImageView != null) {
							AnimationHelper
									.rotateIn(spot.context, spot.closeButton, 500L);
						}
					} catch (Throwable e) {
						// do not crash
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
