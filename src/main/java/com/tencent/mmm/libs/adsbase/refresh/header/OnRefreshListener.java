/*
 * Callback that a pull layout invokes, passing itself, once refreshing starts.
 */
package com.tencent.mmm.libs.adsbase.refresh.header;

public interface OnRefreshListener {

	public void onRefresh(PullToRefreshLayout refreshView);

}
