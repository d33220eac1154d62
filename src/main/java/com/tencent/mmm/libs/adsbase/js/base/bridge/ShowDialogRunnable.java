/*
 * Task posted by BridgeImpl.showDialog that builds a web dialog for the bridge's activity from the
 * given adaptive request and shows it, swallowing any failure.
 */
package com.tencent.mmm.libs.adsbase.js.base.bridge;

import com.tencent.mmm.libs.adsbase.js.bridge.JsAdaptiveRequestInfo;
import com.tencent.mmm.libs.adsbase.web.ui.dialog.WebDialogFactory;

class ShowDialogRunnable implements Runnable {
    final BridgeImpl bridge;
    final JsAdaptiveRequestInfo config;

    ShowDialogRunnable(BridgeImpl bridge, JsAdaptiveRequestInfo config) {
        this.bridge = bridge;
        this.config = config;
    }

    public void run() {
        try {
            // Reads bridge.activity when it runs; showDialog has already checked that it is
            // non-null.
            WebDialogFactory.create(bridge.activity, config).show();
        } catch (Throwable ignored) {
        }
    }
}
