/*
 * Shows a bridge page inside a dialog. The constructor resolves the URL, builds the bridge and a
 * deferred page view, stacks an optional title bar over the view and starts the load. The bridge
 * then drives the dialog through the listener methods: loading or posting URLs into the container,
 * stopping it, or resizing the window. Page titles and pull refreshes come back through onValue
 * and onRefresh. Everything is built in the constructor, so the dialog is ready to show once it
 * returns.
 */
package com.tencent.mmm.libs.adsbase.web.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.LinearLayout;

import com.tencent.mmm.jsbridge.JsBridgeHandler;
import com.tencent.mmm.libs.adsbase.js.bridge.JsAdaptiveRequestInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsValueProvider;
import com.tencent.mmm.libs.adsbase.js.callback.ValueCallback;
import com.tencent.mmm.libs.adsbase.refresh.header.OnRefreshListener;
import com.tencent.mmm.libs.adsbase.refresh.header.PullToRefreshLayout;
import com.tencent.mmm.libs.adsbase.titlebar.TitleBarCallback;
import com.tencent.mmm.libs.adsbase.titlebar.TitleBarData;
import com.tencent.mmm.libs.adsbase.titlebar.TitleBarView;
import com.tencent.mmm.libs.adsbase.webview.AdWebContainer;
import com.tencent.mmm.libs.adsbase.webview.DeferredWebView;
import com.tencent.mmm.libs.adsbase.webview2.WebInteractionListener;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.util.UrlUtils;
import com.tencent.web.DS;

/**
 * The page in a dialog: as in DS, the request's page under its title bar, with the dialog as the
 * bridge's engine. The page is loaded when the dialog is built.
 */
class WebDialog extends Dialog implements WebInteractionListener, OnRefreshListener, ValueCallback, TitleBarCallback {
    JsAdaptiveRequestInfo info;
    JsBridgeHandler bridge;
    AdWebContainer container;
    TitleBarView titleBar;

    WebDialog(Activity activity, JsAdaptiveRequestInfo info) {
        super(activity);
        this.info = info;
        setOwnerActivity(activity);
        // Window features must be requested before setContentView, further down, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // a relative page URL is resolved as BridgeImpl.openPage resolves it
        if (StringChecks.isEmpty(info.getUrl()) && !StringChecks.isEmpty(info.getRelativeUrl())) {
            // Only when no absolute URL is given: the base URL, then the versioned value for the
            // page type, then the relative URL, joined in that order.
            info.setUrl(UrlUtils.getBaseUrl() + JsValueProvider.getVersionedValue(activity, info.getPageType()) + info.getRelativeUrl());
        }
        // The bridge gets info after the URL is resolved, so it loads the final address.
        bridge = new JsBridgeHandler(activity, this, DS.getJsCallback(), info);
        // The dialog is passed twice, once for each listener role it implements.
        container = new DeferredWebView(activity, bridge, info, this, this, null);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarData data = info.getTitleBar();
        if (data != null) {
            titleBar = new TitleBarView(activity, data, this, false);
            root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Height 0 with weight 1 lets the page fill whatever height the title bar leaves.
        root.addView(container.getCurrentView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The load starts last, after the view tree is in place.
        bridge.loadPage();
    }

    @Override
    public void onBackClick() {
        dismiss();
    }

    @Override
    public void onSingleTap() {
    }

    @Override
    public void onDoubleTap() {
    }

    @Override
    public void onValue(String value) {
        // The page's title is used only when the request's title bar has no fixed title; without a
        // title bar it is ignored.
        if (titleBar != null && StringChecks.isEmpty(info.getTitleBar().title)) {
            titleBar.setTitle(value);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout refreshView) {
        container.reload();
    }

    @Override
    public boolean isReadyToLoad() {
        return container.isReadyToLoad();
    }

    @Override
    public boolean stopLoading() {
        container.stopLoading();
        // This always reports the request as handled.
        return true;
    }

    /** Resizes the dialog to width pixels, its height given by the width over ratio. */
    @Override
    public boolean resize(int width, int type, float ratio) {
        // A zero or negative ratio would make the division below meaningless, so the request is
        // refused.
        if (width <= 0 || ratio <= 0) {
            return false;
        }
        // For example, width 600 and ratio 1.5 give height 400; the cast drops any fraction.
        final int height = (int) (width / ratio);
        // The layout change runs on the owner Activity's UI thread, so resize can be called from
        // any thread.
        getOwnerActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().setLayout(width, height);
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
