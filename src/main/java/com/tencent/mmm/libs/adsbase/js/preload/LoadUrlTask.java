/*
 * Runnable that loads a URL into the WebView held by a PreloadTask and swallows any error.
 */
package com.tencent.mmm.libs.adsbase.js.preload;

 class LoadUrlTask implements Runnable {
    final PreloadTask task;
    final String url;

    LoadUrlTask(PreloadTask task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            this.task.view.loadUrl(this.url);
        } catch (Throwable ignored) {
        }
    }
}
