/*
 * Adds control over URL loading to the page callbacks of WebViewClientListener.
 */
package com.tencent.mmm.libs.adsbase.webview2;

import android.webkit.WebView;

/**
 * 网页请求监听器
 * 
 */
public interface UrlLoadListener extends WebViewClientListener {

	public boolean shouldOverrideUrlLoading(WebView view, String url);

}
