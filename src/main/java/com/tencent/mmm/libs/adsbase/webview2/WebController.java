/*
 * Operations that a page host offers for its web content: load state, back and forward history,
 * loading or posting URLs, and access to the current view and a ScrollWebView.
 */
package com.tencent.mmm.libs.adsbase.webview2;

import android.view.View;

import com.tencent.mmm.libs.adsbase.webview.ScrollWebView;

/**
 * 网页控制器
 * 
 * 1. 盛放页面所需要执行的方法
 *
 */
public interface WebController {

	public boolean isReadyToLoad();

	public boolean isLoading();

	public void stopLoading();

	public boolean canGoBack();

	public boolean canGoForward();

	public void clearHistory();

	public void goBack();

	public void goForward();

	public View getCurrentView();

	public ScrollWebView getRefreshView();

	public void loadUrl(String url);

	public void postUrl(String url, byte[] postBody);

	public void reload();
	
}
