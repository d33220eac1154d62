package com.startapp.android.publish.webview;

import android.graphics.Color;
import android.webkit.WebView;

/**
 * Styles the web view of an ad of one type: a white page without scroll bars. A subclass may also
 * clear the background again after a delay.
 */
public class WebViewBase {
	private String adType = "";

	public void setAdType(final String adType) {
		this.adType = adType == null ? "" : adType;
	}

	String getAdType() {
		return adType;
	}

	public void styleWebView(final WebView webView) {
		webView.setBackgroundColor(Color.WHITE);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
	}

	protected void clearBackgroundDelayed(final WebView webView) {
	}
}
