package com.tencent.mmm.libs.adsbase.js.base.bridge;

import com.tencent.mmm.libs.adsbase.download.DownloadManager2;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;

class PreloadRunnable implements Runnable {
    final BridgeImpl bridge;
    final JsPageModel listener;
    final JsCallbackItem params;

    PreloadRunnable(BridgeImpl bridge, JsPageModel listener, JsCallbackItem params) {
        this.bridge = bridge;
        this.listener = listener;
        this.params = params;
    }

    public void run() {
        try {
            DownloadManager2.getInstance(bridge.appContext).startDownload(listener, params);
        } catch (Throwable ignored) {
        }
    }
}
