/*
 * Posted from the size-change handler so that another layout pass is requested on a later message.
 */
package com.tencent.mmm.libs.adsbase.refresh.header;

class RequestLayoutTask implements Runnable {
	final PullToRefreshLayout pullLayout;

	RequestLayoutTask(PullToRefreshLayout pullLayout) {
		this.pullLayout = pullLayout;
	}

	@Override
	public void run() {
		// Layout Request
		pullLayout.requestLayout();
	}
}
