package com.tencent.mmm.libs.adsbase.js.base.bridge;

import com.tencent.mmm.libs.adsbase.download.DownloadManager2;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;

class StartDownloadRunnable implements Runnable {
    final BridgeImpl bridge;
    final JsPageModel model;
    final JsCallbackItem callback;

    StartDownloadRunnable(BridgeImpl bridge, JsPageModel model, JsCallbackItem callback) {
        this.bridge = bridge;
        this.model = model;
        this.callback = callback;
    }

    public void run() {
        try {
            DownloadManager2.getInstance(bridge.appContext).startDownload(model, callback);
        } catch (Throwable ignored) {
        }
    }
}
