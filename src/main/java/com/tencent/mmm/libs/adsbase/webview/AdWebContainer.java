/*
 * Builds a full-size RelativeLayout that holds the page view, a centred loading overlay and a
 * hidden error panel, and serves as the WebController that callers drive. The page view is a
 * pull-to-refresh ScrollWebView or a plain BridgeWebView. Because it registers itself with
 * WebHost, a page start shows the overlay, a page finish hides it and runs the cached URL and
 * script content, and a load error swaps the page for the error panel. Each callback then forwards
 * to the optional WebViewClientListener and swallows anything it throws. Navigation calls pass
 * through to the inner web view, and loads first record the url, body and mode.
 */
package com.tencent.mmm.libs.adsbase.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.js.callback.ValueCallback;
import com.tencent.mmm.libs.adsbase.js.preload.ScriptCache;
import com.tencent.mmm.libs.adsbase.js.preload.UrlCache;
import com.tencent.mmm.libs.adsbase.refresh.header.OnRefreshListener;
import com.tencent.mmm.libs.adsbase.res.Texts;
import com.tencent.mmm.libs.adsbase.webview2.UrlLoadListener;
import com.tencent.mmm.libs.adsbase.webview2.WebChromeListener;
import com.tencent.mmm.libs.adsbase.webview2.WebController;
import com.tencent.mmm.libs.adsbase.webview2.WebViewClientListener;
import com.tencent.mmm.libs.adsbase.web.view.host.WebHost;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.util.TaskExecutor;

/**
 * Nothing is attached to a window here: the caller must add the layout returned by getCurrentView
 * to show the page, spinner or error panel.
 */
public class AdWebContainer implements WebController, WebChromeListener, UrlLoadListener, BridgeHost, View.OnClickListener {

    protected Context context;
    protected WebViewClientListener eventListener;
    /**
     * The last url, body and mode set by loadPage or postPage. They stay unchanged when a load is
     * skipped for an empty url.
     */
    protected String currentUrl;
    protected byte[] postData;
    protected JsRequestInfo webOptions;
    protected int loadMode;
    /**
     * The inner controller is the refreshable view of refreshLayout in refresh mode, otherwise a
     * BridgeWebView. Every navigation method delegates to it.
     */
    protected WebController webView;
    protected LoadingView loadingView;
    protected ErrorView errorView;
    protected ValueCallback jsCallback;
    /**
     * This stays null unless mode bit 0x20 is set, and the null checks throughout rely on that.
     */
    private ScrollWebView refreshLayout;
    private RelativeLayout rootLayout;

    public AdWebContainer(Context context, JsBridge bridge, JsRequestInfo opt, ValueCallback cb, OnRefreshListener refreshListener, WebViewClientListener e) {
        this.context = context;
        this.jsCallback = cb;
        eventListener = e;
        webOptions = opt;
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        WebHost params = new WebHost();
        params.setMode(webOptions.getMode());
        // This container receives the bridge, chrome and URL-load callbacks itself.
        params.setBridgeHost(this);
        params.setChromeListener(this);
        params.setUrlLoadListener(this);
        params.setJsBridge(bridge);
        RelativeLayout.LayoutParams tip = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // mode bit 0x20 wraps the page in a pull-to-refresh container
        if ((opt.getMode() & 0x20) != 0) {
            refreshLayout = new ScrollWebView(this.context, params, webOptions.getDispatcher(), webOptions.getResultFactory());
            if (refreshListener != null) {
                refreshLayout.setOnRefreshListener(refreshListener);
            }
            // The cast requires the refreshable view of ScrollWebView to implement WebController,
            // or construction throws.
            webView = (WebController) refreshLayout.getRefreshableView();
            rootLayout.addView(refreshLayout, tip);
            // It stays hidden until loadPage, postPage or reloadPage makes it visible.
            refreshLayout.setVisibility(View.GONE);
        } else {
            webView = new BridgeWebView(this.context, params, webOptions.getDispatcher(),
                    webOptions.getResultFactory());
            rootLayout.addView(webView.getCurrentView(), tip);
        }
        loadingView = new LoadingView(this.context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        // It is added after the page view, so RelativeLayout draws the overlay above the page.
        rootLayout.addView(loadingView, lp);
        errorView = new ErrorView(context);
        // Both error buttons route to this container's onClick, which tells them apart by
        // identity.
        errorView.getRefreshButton().setOnClickListener(this);
        errorView.getSetNetworkButton().setOnClickListener(this);
        errorView.setErrTips(Texts.getErrorTips());
        RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        errorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootLayout.addView(errorView, errorParams);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(WebView wv, int newProgress) {
    }

    @Override
    public void onReceivedError(WebView wv, int errorCode, String description, String failingUrl) {
        // Ends any running pull-to-refresh indicator, so a failed refresh does not leave it
        // spinning.
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
        showError();
        // The listener runs after the container has changed its own views, so an exception it
        // throws cannot undo the error display.
        try {
            if (eventListener != null) {
                eventListener.onReceivedError(wv, errorCode, description, failingUrl);
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    @Override
    public void onPageFinished(WebView result, String url) {
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
        hideLoading();
        // The scripts stored for this page run in it: its key is the relative URL it was opened with,
        // else its full URL.
        String key = webOptions.getRelativeUrl() != null ? webOptions.getRelativeUrl() : webOptions.getUrl();
        // Both caches use the same key, with the URL cache applied before the script cache.
        UrlCache.getInstance().loadCached(context, result, key);
        ScriptCache.getInstance().loadCached(context, result, key);
        try {
            if (eventListener != null) {
                eventListener.onPageFinished(result, url);
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    @Override
    public void onPageStarted(WebView result, String url, Bitmap favicon) {
        showLoading();
        try {
            if (eventListener != null) {
                eventListener.onPageStarted(result, url, favicon);
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    protected void loadPage(String url) {
        try {
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // Wrapping the url in a one-element array applies StringChecks' emptiness test. With
            // an empty url or no web view, nothing is recorded or loaded.
            if (!StringChecks.isAnyEmpty(new String[]{url}) && webView != null) {
                currentUrl = url;
                // Clears any body left from an earlier POST, so the stored state describes this
                // GET.
                postData = null;
                // 2: plain GET load
                loadMode = 2;
                webView.loadUrl(url);
            }
        } catch (Throwable ignored) {
            ;
        }
    }

    protected void postPage(String url, byte[] result) {
        try {
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (!StringChecks.isAnyEmpty(new String[]{url}) && webView != null) {
                currentUrl = url;
                postData = result;
                // 3: POST load
                loadMode = 3;
                webView.postUrl(currentUrl, result);
            }
        } catch (Throwable ignored) {
            ;
        }
    }

    @Override
    public boolean isReadyToLoad() {
        return webView.isReadyToLoad();
    }

    @Override
    public boolean post(Runnable r) {
        if (r != null) {
            try {
                // The runnable goes to the shared TaskExecutor, not to the web view. The result is
                // false for a null runnable or when posting throws.
                return TaskExecutor.getInstance().post(r);
            } catch (Throwable ignored) {
                ;
            }
        }

        return false;
    }

    @Override
    public boolean isLoading() {
        return webView.isLoading();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView wv, String url) {
        // Returning false leaves the web view to load every URL itself.
        return false;
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (jsCallback != null) {
            // The page title received from the web view is passed to the JS callback.
            jsCallback.onValue(title);
        }
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public void goBack() {
        webView.goBack();
    }

    @Override
    public void goForward() {
        webView.goForward();
    }

    @Override
    public CallResult getStatus() {
        try {
            // The status reports Success whenever an inner web view exists, and otherwise null
            // rather than a failure value.
            if (webView != null) {
                return CallResult.Success;
            }
        } catch (Throwable ignored) {
            ;
        }

        return null;
    }

    /**
     * Shows the page again and reloads it rather than re-sending the stored url or POST body.
     */
    protected void retryLoad() {
        hideError();
        // reload runs through reloadPage, which also makes refreshLayout visible again.
        reload();
    }

    @Override
    public View getCurrentView() {
        return rootLayout;
    }

    @Override
    public ScrollWebView getRefreshView() {
        return refreshLayout;
    }

    protected void reloadPage() {
        try {
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            if (webView != null) {
                webView.reload();
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    protected void showError() {
        try {
            if (loadingView != null) {
                loadingView.stopAnimation();
                loadingView.setVisibility(View.GONE);
            }

            // Only the inner view is hidden. In refresh mode refreshLayout itself keeps its
            // visibility.
            if (webView != null && webView.getCurrentView() != null) {
                webView.getCurrentView().setVisibility(View.GONE);
            }

            if (errorView != null) {
                errorView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    protected void hideError() {
        try {
            if (webView != null && webView.getCurrentView() != null) {
                webView.getCurrentView().setVisibility(View.VISIBLE);
            }

            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    protected void showLoading() {
        try {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
                // startAnimation does not restart an animator that is already running, so repeated
                // page starts keep one count going.
                loadingView.startAnimation();
            }

            if (errorView != null) {
                // A new page start clears an error panel left from a previous failure.
                errorView.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    protected void hideLoading() {
        try {
            if (loadingView != null) {
                loadingView.stopAnimation();
                loadingView.setVisibility(View.GONE);
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    @Override
    public void loadUrl(String url) {
        // loadUrl, postUrl and reload are thin public entry points into protected methods that
        // subclasses can override.
        loadPage(url);
    }

    protected void openWifiSettings() {
        try {
            try {
                // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity. If the Wi-Fi settings screen cannot start, the general wireless
                // settings are tried; a failure of both is swallowed.
                context.startActivity((new Intent("android.settings.WIFI_SETTINGS")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Throwable wifiError) {
                context.startActivity((new Intent("android.settings.WIRELESS_SETTINGS"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Throwable ignored) {
            ;
        }

    }

    @Override
    public void onClick(View v) {
        try {
            // errorView is always set by the constructor. The two checks are independent, so only
            // the button whose identity matches acts.
            if (v == errorView.getRefreshButton()) {
                retryLoad();
            }
            if (v == errorView.getSetNetworkButton()) {
                openWifiSettings();
            }
        } catch (Throwable ignored) {
            ;
        }
    }

    @Override
    public void postUrl(String url, byte[] postData) {
        postPage(url, postData);
    }

    @Override
    public void reload() {
        reloadPage();
    }
}
