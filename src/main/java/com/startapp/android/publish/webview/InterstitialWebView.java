package com.startapp.android.publish.webview;

import android.graphics.Color;
import android.os.Handler;
import android.webkit.WebView;

public class InterstitialWebView extends WebViewBase {

	@Override
	public void styleWebView(WebView webView) {
		super.styleWebView(webView);
		// Applied after the base styling so transparency wins; only the interstitial ad type gets
		// it.
		if (getAdType().equals("interstitial")) {
			webView.setBackgroundColor(Color.TRANSPARENT);
		}
	}
	
	// Re-applies the transparent background after a short delay
	@Override
	protected void clearBackgroundDelayed(final WebView webView)
	{
		(new Handler()).postDelayed(new Runnable()
		{
		    @Override 
		    public void run()
		    {
		    	// A failure here is dropped, so the delayed task cannot crash the thread.
		    	try
		    	{
		    		webView.setBackgroundColor(Color.TRANSPARENT);
		    	}
		    	catch (Exception e)
		    	{
		    		return;
		    	}
		    }
		}, 1000);
	}
}
