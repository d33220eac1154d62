package com.tencent.mmm.libs.adsbase.js.base.bridge;

import java.net.URLEncoder;

class PostUrlRunnable implements Runnable {
    final BridgeImpl bridge;

    PostUrlRunnable(BridgeImpl bridge) {
        this.bridge = bridge;
    }

    public void run() {
        try {
            bridge.engine.postUrl(bridge.config.getUrl(), URLEncoder.encode(bridge.config.getPostData(), "UTF-8").getBytes("UTF-8"));
        } catch (Throwable ignored) {
        }
    }
}
