package com.tencent.mmm.libs.adsbase.js.base.bridge;

class StopLoadingRunnable implements Runnable {
    final BridgeImpl bridge;

    StopLoadingRunnable(BridgeImpl bridge) {
        this.bridge = bridge;
    }

    public void run() {
        try {
            bridge.engine.stopLoading();
        } catch (Throwable ignored) {
        }
    }
}
