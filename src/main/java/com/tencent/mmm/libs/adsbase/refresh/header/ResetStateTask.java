/*
 * Posted with a delay once refreshing completes; puts the header back into RESET, restoring the
 * arrow and the label.
 */
package com.tencent.mmm.libs.adsbase.refresh.header;

class ResetStateTask implements Runnable {
	final PullToRefreshLayout pullLayout;

	ResetStateTask(PullToRefreshLayout pullLayout) {
		this.pullLayout = pullLayout;
	}
	
	@Override
	public void run() {
		pullLayout.headerLayout.setState(RefreshState.RESET);
	}
}
