package com.tencent.mmm.libs.adsbase.download;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.adsbase.storage.cache.PackageCacheEntry;
import com.tencent.mmm.libs.adsbase.storage.cache.PackageCacheManager;
import com.tencent.mmm.libs.common.net.download.task.DownloadTask;

/**
 * Saves a started or completed download under its app's package name, the task itself written by
 * SerializerManager's TaskSerializer.
 */
class DownloadRunnable implements Runnable {
    private Context context;
    private DownloadTask task;

    DownloadRunnable(Context context, DownloadTask task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            JsPageModel model = (JsPageModel) this.task.getExtra(-1);
            PackageCacheEntry entry = new PackageCacheEntry(model.getAd().getAppDetails().getPackageName(), SerializerManager.getInstance());
            TaskSerializer serializer = new TaskSerializer();
            serializer.setTask(this.task);
            entry.setExtension(serializer);
            entry.setTag(this.task.getTag());
            entry.setLastModified(System.currentTimeMillis());
            PackageCacheManager.getInstance(this.context).addEntry(this.context, entry);
        } catch (Throwable t) {
        }
    }
}
