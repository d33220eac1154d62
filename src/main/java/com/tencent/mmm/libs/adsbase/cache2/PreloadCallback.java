package com.tencent.mmm.libs.adsbase.cache2;

import com.tencent.mmm.libs.adsbase.banner.BannerViewFactory;

/**
 * Builds and starts the loader for task.next. Only run when next is non-null.
 */
class PreloadCallback implements Runnable {
    final PreloadTask task;

    PreloadCallback(PreloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Overwrites the owner's loader, so stop() reaches only this latest one.
        this.task.owner.adLoader = BannerViewFactory.create(this.task.owner.appContext, this.task.next.getValue(), 1);
        this.task.owner.adLoader.show();
    }
}
