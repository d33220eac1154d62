/*
 * Receives a WebView's load progress, which WebChromeClient reports as 0 to 100, and its page
 * title.
 */
package com.tencent.mmm.libs.adsbase.webview2;

import android.webkit.WebView;

/**
 * 网页状态变化监听器
 * 方法主要来自于 WebChromeClient 的回调方法。
 *
 */
public interface WebChromeListener {

	public void onProgressChanged(WebView view, int newProgress);

	public void onReceivedTitle(WebView view, String title);

}
