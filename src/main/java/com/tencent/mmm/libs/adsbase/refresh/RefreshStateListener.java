package com.tencent.mmm.libs.adsbase.refresh;

/**
 * 刷新状态监听器
 * 
 *
 */
public interface RefreshStateListener {

	/**
	 * Called when onReset.
	 */
	public void onReset();

	/**
	 * Called when onPullToRefresh.
	 */
	public void onPullToRefresh();

	/**
	 * Called when onReleaseToRefresh.
	 */
	public void onReleaseToRefresh();

	/**
	 * Called when onRefreshing.
	 */
	public void onRefreshing();

	/**
	 * Called when onFinish.
	 */
	public void onFinish();
}
