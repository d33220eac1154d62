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
			spot.clickInfo.put(spot.firstClickInfoKey, (int) event.getX());
			spot.clickInfo.put(spot.secondClickInfoKey, (int) event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			spot.clickInfo.put(spot.thirdClickInfoKey, (int) event.getX());
			spot.clickInfo.put(spot.fourthClickInfoKey, (int) event.getY());
		}
		return false;
	}
}
