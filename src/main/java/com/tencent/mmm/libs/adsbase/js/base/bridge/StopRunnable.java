package com.tencent.mmm.libs.adsbase.js.base.bridge;

class StopRunnable implements Runnable {
    final BridgeImpl bridge;

    StopRunnable(BridgeImpl bridge) {
        this.bridge = bridge;
    }

    public void run() {
        try {
            bridge.engine.loadUrl(bridge.config.getUserAgent());
        } catch (Throwable ignored) {
        }
    }
}
