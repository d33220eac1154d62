/*
 * Posted after a delay by startRefreshing, which checks that a listener is set; running it hands
 * the layout to that listener.
 */
package com.tencent.mmm.libs.adsbase.refresh.header;

class RefreshTask implements Runnable {
	final PullToRefreshLayout pullLayout;

	RefreshTask(PullToRefreshLayout pullLayout) {
		this.pullLayout = pullLayout;
	}
	
	@Override
	public void run() {
		pullLayout.refreshListener.onRefresh(pullLayout);
	}
}
