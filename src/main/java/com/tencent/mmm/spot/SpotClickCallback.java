/*
 * On a click, opens the controller's page URL and ad URL through AdActionHelper, using the
 * controller's context.
 */
package com.tencent.mmm.spot;

import com.tencent.mmm.action.AdActionHelper;

/**
 * Opens where a clicked spot leads.
 */
class SpotClickCallback {
	final SpotAdController spot;

	SpotClickCallback(SpotAdController spot) {
		this.spot = spot;
	}

	void onClicked() {
		AdActionHelper.openPage(spot.context, spot.adInfo.pageUrl, spot.adInfo.url);
	}
}
