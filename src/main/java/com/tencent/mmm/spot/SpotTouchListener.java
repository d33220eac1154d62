package com.tencent.mmm.spot;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps where a tap on the spot went down and up, for the click report.
 */
class SpotTouchListener implements View.OnTouchListener {
	final SpotAdController spot;

	SpotTouchListener(SpotAdController spot) {
		this.spot = spot;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			spot.clickInfo.put(spot.downXKey, (int) event.getX());
			spot.clickInfo.put(spot.downYKey, (int) event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			spot.clickInfo.put(spot.upXKey, (int) event.getX());
			spot.clickInfo.put(spot.upYKey, (int) event.getY());
		}
		return false;
	}
}
