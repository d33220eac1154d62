/*
 * Hosts one bridge page. onCreate reads the request, builds a vertical layout of an optional title
 * bar over a DeferredWebView container, and tints the status bar to match. It then asks
 * JsBridgeHandler to load the page; the bridge calls back into the WebInteractionListener methods
 * (isReadyToLoad, stopLoading, loadUrl, postUrl, resize), which forward to the container. The
 * static jsCallback is shared by every instance and passed to each new bridge, so it must be set
 * before a page opens.
 */
package com.tencent.web;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tencent.mmm.jsbridge.JsBridgeHandler;
import com.tencent.mmm.jsbridge.JsCallback;
import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsValueProvider;
import com.tencent.mmm.libs.adsbase.js.callback.ValueCallback;
import com.tencent.mmm.libs.adsbase.refresh.header.OnRefreshListener;
import com.tencent.mmm.libs.adsbase.refresh.header.PullToRefreshLayout;
import com.tencent.mmm.libs.adsbase.titlebar.SystemBarTint;
import com.tencent.mmm.libs.adsbase.titlebar.TitleBarCallback;
import com.tencent.mmm.libs.adsbase.titlebar.TitleBarData;
import com.tencent.mmm.libs.adsbase.titlebar.TitleBarView;
import com.tencent.mmm.libs.adsbase.webview.AdWebContainer;
import com.tencent.mmm.libs.adsbase.webview.DeferredWebView;
import com.tencent.mmm.libs.adsbase.webview2.WebInteractionListener;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.util.UrlUtils;

/**
 * The page activity. It shows the page of the JsRequestInfo in its Intent (extra
 * JsRequestInfo.EXTRA_KEY) under a title bar made from the request's TitleBarData, and is the
 * bridge's engine: the bridge loads, posts and resizes the page through it.
 */
public class DS extends Activity implements WebInteractionListener, OnRefreshListener, ValueCallback, TitleBarCallback {
    /**
     * Static and read when each page is created, so one callback set by the host applies to every
     * later page.
     */
    static JsCallback jsCallback;

    JsRequestInfo info;
    JsBridgeHandler bridge;
    AdWebContainer container;
    TitleBarView titleBar;

    /** The host app's receiver of the pages' forwarded calls and callback registrations. */
    public static void setJsCallback(JsCallback callback) {
        jsCallback = callback;
    }

    public static JsCallback getJsCallback() {
        return jsCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        info = (JsRequestInfo) getIntent().getSerializableExtra(JsRequestInfo.EXTRA_KEY);
        // Without the serialized request there is nothing to show, so the activity closes before
        // building any view.
        if (info == null) {
            finish();
            return;
        }
        // a relative page URL is resolved as BridgeImpl.openPage resolves it
        if (StringChecks.isEmpty(info.getUrl()) && !StringChecks.isEmpty(info.getRelativeUrl())) {
            // Only a request with no absolute URL is resolved; the base URL, a value that depends
            // on the page type, and the relative URL are joined in that order with no separator
            // added.
            info.setUrl(UrlUtils.getBaseUrl() + JsValueProvider.getVersionedValue(this, info.getPageType()) + info.getRelativeUrl());
        }
        // The activity acts both as the bridge's engine and as the container's listeners, so the
        // bridge's load, post and resize calls land on the methods below.
        bridge = new JsBridgeHandler(this, this, jsCallback, info);
        container = new DeferredWebView(this, bridge, info, this, this, null);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarData data = info.getTitleBar();
        // Without title bar data the page takes the whole height and the status bar tint keeps its
        // default color.
        if (data != null) {
            titleBar = new TitleBarView(this, data, this, false);
            root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // A height of 0 with weight 1 lets the page fill whatever height the title bar leaves.
        root.addView(container.getCurrentView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // From KitKat on the status bar is translucent; fitsSystemWindows pads the root, so the
        // title bar is not drawn under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            root.setFitsSystemWindows(true);
        }
        setContentView(root);
        SystemBarTint tint = new SystemBarTint(this);
        if (titleBar != null) {
            tint.setTintColor(titleBar.getBackgroundColor());
        }
        tint.setVisible(true);
        // Loading starts only after the content view is set, so the container's view is attached
        // when the bridge loads into it.
        bridge.loadPage();
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history and leaves the activity only when there is none.
        if (container != null && container.canGoBack()) {
            container.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onSingleTap() {
    }

    @Override
    public void onDoubleTap() {
    }

    /** The page's title, shown when the request gave none. */
    @Override
    public void onValue(String value) {
        // The request's own title wins; a title the page reports replaces it only when the
        // request's title is empty.
        if (titleBar != null && StringChecks.isEmpty(info.getTitleBar().title)) {
            titleBar.setTitle(value);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout refreshView) {
        container.reload();
    }

    /** The page view can load. */
    @Override
    public boolean isReadyToLoad() {
        return container.isReadyToLoad();
    }

    /** Stops the current load before the page is loaded again. */
    @Override
    public boolean stopLoading() {
        container.stopLoading();
        return true;
    }

    /** Resizes the page to width pixels, its height given by the width over ratio. */
    @Override
    public boolean resize(int width, int type, float ratio) {
        // A width or ratio of zero or less is refused and returns false. Otherwise the height is
        // width divided by ratio, truncated: width 600 and ratio 1.5 give 400.
        if (width <= 0 || ratio <= 0) {
            return false;
        }
        final View page = container.getCurrentView();
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, (int) (width / ratio));
        // runOnUiThread applies the layout change on the UI thread whichever thread calls resize,
        // so true is returned possibly before the change is applied.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                page.setLayoutParams(lp);
            }
        });
        return true;
    }

    @Override
    public boolean loadUrl(String url) {
        container.loadUrl(url);
        return true;
    }

    @Override
    public boolean postUrl(String url, byte[] postBody) {
        container.postUrl(url, postBody);
        return true;
    }
}
