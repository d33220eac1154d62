package com.tencent.mmm.libs.adsbase.js.base.bridge;

class LoadUrlRunnable implements Runnable {
    final BridgeImpl bridge;

    LoadUrlRunnable(BridgeImpl bridge) {
        this.bridge = bridge;
    }

    public void run() {
        try {
            bridge.engine.loadUrl(bridge.config.getUrl());
        } catch (Throwable ignored) {
        }
    }
}
