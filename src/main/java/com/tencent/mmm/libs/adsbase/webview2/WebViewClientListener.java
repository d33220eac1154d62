/*
 * Page lifecycle callbacks in the shape of WebViewClient's: load started with a favicon, load
 * finished, and a load error with its code, description and failing URL.
 */
package com.tencent.mmm.libs.adsbase.webview2;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * 网页请求监听器
 * 
 */
public interface WebViewClientListener {

	public void onPageFinished(WebView view, String url);

	public void onPageStarted(WebView view, String url, Bitmap favicon);

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
	
}
