package com.tencent.mmm.libs.adsbase.web.view.host;

import android.app.Activity;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.webview2.UrlLoadListener;
import com.tencent.mmm.libs.adsbase.webview2.WebChromeListener;

/**
 * What a page view needs from its host: the load mode, the listeners for page and chrome events,
 * the bridge and its host.
 */
public class WebHost {
    private int mode;
    private BridgeHost bridgeHost;
    private WebChromeListener chromeListener;
    private UrlLoadListener urlLoadListener;
    private JsBridge jsBridge;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setBridgeHost(BridgeHost bridgeHost) {
        this.bridgeHost = bridgeHost;
    }

    public void setChromeListener(WebChromeListener chromeListener) {
        this.chromeListener = chromeListener;
    }

    public void setUrlLoadListener(UrlLoadListener urlLoadListener) {
        this.urlLoadListener = urlLoadListener;
    }

    public void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public BridgeHost getBridgeHost() {
        return bridgeHost;
    }

    public WebChromeListener getChromeListener() {
        return chromeListener;
    }

    public UrlLoadListener getUrlLoadListener() {
        return urlLoadListener;
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }

    /** The page's Activity, or null when the bridge has none (a page hosted from a plain Context). */
    public Activity getActivity() {
        return jsBridge != null ? jsBridge.getActivity() : null;
    }
}
