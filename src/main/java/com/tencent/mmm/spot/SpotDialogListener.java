package com.tencent.mmm.spot;

/**
 * What the host app hears of a spot ad.
 */
public interface SpotDialogListener {

	void onShowSuccess();

	void onShowFailed();

	void onSpotClosed();

	/**
	 * @param hasTarget true when the ad leads somewhere
	 */
	void onSpotClick(boolean hasTarget);
}
