package com.tencent.mmm.libs.adsbase.js.preload;

 class LoadUrlTask implements Runnable {
    final PreloadTask task;
    final String url;

    LoadUrlTask(PreloadTask paramPreloadingTask, String paramString) {
        this.task = paramPreloadingTask;
        this.url = paramString;
    }

    @Override
    public void run() {
        try {
            this.task.view.loadUrl(this.url);
        } catch (Throwable localThrowable) {
        }
    }
}
