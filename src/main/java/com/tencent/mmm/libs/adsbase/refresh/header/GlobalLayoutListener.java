/*
 * One-shot layout callback: after the first global layout it has the pull layout read its header
 * height and hide the header, then unregisters itself.
 */
package com.tencent.mmm.libs.adsbase.refresh.header;

import android.view.ViewTreeObserver;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PullToRefreshLayout pullLayout;

	GlobalLayoutListener(PullToRefreshLayout pullLayout) {
		this.pullLayout = pullLayout;
	}

	@Override
	public void onGlobalLayout() {
		pullLayout.updateHeaderHeight();
		pullLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
