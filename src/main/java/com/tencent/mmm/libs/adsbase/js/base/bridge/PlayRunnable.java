package com.tencent.mmm.libs.adsbase.js.base.bridge;

class PlayRunnable implements Runnable {
    final BridgeImpl bridge;

    PlayRunnable(BridgeImpl bridge) {
        this.bridge = bridge;
    }

    public void run() {
        try {
            bridge.engine.stopLoading();
        } catch (Throwable ignored) {
        }
    }
}
