package com.tencent.mmm.libs.adsbase.webview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.mmm.libs.adsbase.js.base.api.Dispatcher;
import com.tencent.mmm.libs.adsbase.js.base.api.ResultFactory;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BaseRenderer;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsTarget;
import com.tencent.mmm.libs.adsbase.js.base.bridge.Renderer;
import com.tencent.mmm.libs.adsbase.js.callback.PairCallback;
import com.tencent.mmm.libs.adsbase.js.dispatch.CallbackDispatcher;
import com.tencent.mmm.libs.adsbase.web.view.host.WebHost;
import com.tencent.mmm.libs.adsbase.webview2.WebController;
import com.tencent.mmm.libs.adsbase.webview3.WebViewUtils;
import com.tencent.mmm.libs.common.util.StringChecks;

/**
 * The page view. Its JavaScript interface (JS_NAME.invoke(version, id, params)) hands a page's call
 * to the Dispatcher and returns the renderer's JSON answer. While it is attached to a window it
 * takes the scripts that CallbackDispatcher sends to its page.
 */
public class BridgeWebView extends WebView implements WebController, JsTarget, PairCallback {
    /** The name under which pages reach the interface. */
    public static final String JS_NAME = "adsbase";

    WebHost host;
    Dispatcher dispatcher;
    ResultFactory resultFactory;

    public BridgeWebView(Context context, WebHost host, Dispatcher dispatcher, ResultFactory resultFactory) {
        super(context);
        this.host = host;
        this.dispatcher = dispatcher;
        this.resultFactory = resultFactory;
        this.getSettings().setJavaScriptEnabled(true);
        WebViewUtils.applyWebSettings(context, this.getSettings());
        this.setWebViewClient(WebViewUtils.createWebViewClient(host.getUrlLoadListener()));
        this.setWebChromeClient(WebViewUtils.createChromeClient(context, host));
        this.addJavascriptInterface(this, JS_NAME);
    }

    /**
     * A page's call: version and id pick the action, params is its JSON. The answer is the action's
     * JSON, or the code 4 answer when the version or id is unknown, 3 when the call fails.
     */
    @JavascriptInterface
    public String invoke(int version, int id, String params) {
        try {
            if (dispatcher == null || !dispatcher.isSupported(version)) {
                return BaseRenderer.errorString(4);
            }
            Renderer renderer = dispatcher.resolve(version, id);
            if (renderer == null) {
                return BaseRenderer.errorString(4);
            }
            if (renderer instanceof BaseRenderer) {
                ((BaseRenderer) renderer).setTarget(this);
                ((BaseRenderer) renderer).setFactory(resultFactory);
            }
            return renderer.render(host.getJsBridge(), host.getBridgeHost(), params);
        } catch (Throwable ignored) {
        }
        return BaseRenderer.errorString(3);
    }

    /**
     * Offers a text to the apps that can send it: title heads the chooser, the link follows the text.
     */
    public void share(String title, String subject, String text, String url) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, subject);
        send.putExtra(Intent.EXTRA_TEXT, StringChecks.isEmpty(url) ? text : text + "\n" + url);
        this.getContext().startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** A script for this page (key: a prefix of its URL) is run in it. */
    @Override
    public void onResult(String key, String value) {
        String url = this.getUrl();
        if (key != null && value != null && url != null && url.startsWith(key)) {
            this.loadUrl(value);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CallbackDispatcher.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        CallbackDispatcher.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean isReadyToLoad() {
        return true;
    }

    @Override
    public boolean isLoading() {
        return this.getProgress() < 100;
    }

    @Override
    public View getCurrentView() {
        return this;
    }

    @Override
    public ScrollWebView getRefreshView() {
        return this.getParent() instanceof ScrollWebView ? (ScrollWebView) this.getParent() : null;
    }
}
