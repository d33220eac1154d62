/*
 * Forwards page-start, page-finish and error callbacks from WebView to a UrlLoadListener after
 * WebViewClient's own handling, and lets the listener decide whether a URL load is overridden.
 * Each forwarded call is skipped for a null listener and keeps exceptions thrown by the listener
 * from reaching WebView.
 */
package com.tencent.mmm.libs.adsbase.webview3;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mmm.libs.adsbase.webview2.UrlLoadListener;

class LegacyWebViewClient extends WebViewClient
{
    private UrlLoadListener listener;

    LegacyWebViewClient(UrlLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Returns null instead of throwing if construction fails.
     */
    static LegacyWebViewClient create(UrlLoadListener listener) {
        LegacyWebViewClient client = null;
        try {
            client = new LegacyWebViewClient(listener);
        }
        catch (Throwable ignorable) {
        }
        return client;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // super runs before the listener, so a listener failure never skips the default handling.
        super.onPageFinished(view, url);
        try {
            if (this.listener != null) {
                this.listener.onPageFinished(view, url);
            }
        }
        catch (Throwable ignorable) {
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        try {
            if (this.listener != null) {
                this.listener.onPageStarted(view, url, favicon);
            }
        }
        catch (Throwable ignorable) {
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        try {
            if (this.listener != null) {
                this.listener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }
        catch (Throwable ignorable) {
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The listener's answer goes straight back to WebView: true keeps WebView from loading the
        // URL, and false lets it load.
        return listener.shouldOverrideUrlLoading(view, url);
    }
}
