/*
 * Posted by refresh(): scrolls until the whole header shows, then enters the refreshing state,
 * which notifies the listener.
 */
package com.tencent.mmm.libs.adsbase.refresh.header;

class ResetScrollTask implements Runnable {
	final PullToRefreshLayout pullLayout;

	ResetScrollTask(PullToRefreshLayout pullLayout) {
		this.pullLayout = pullLayout;
	}

	@Override
	public void run() {
		if (pullLayout.headerLayout != null) {
			pullLayout.scrollToHeight(-pullLayout.headerHeight);
		}

		pullLayout.startRefreshing();
	}
}
