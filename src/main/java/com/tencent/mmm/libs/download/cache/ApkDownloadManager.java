/*
 * Fixes three of the factories for APK downloads: every task is a DefaultDownloadTask, the cache
 * storage is a DefaultCacheStorage wrapped around this manager, and tasks run on a
 * DownloadExecutor named "ApkDownload-Cache". The store factory and the DownloadCallback methods
 * are left to subclasses.
 */
package com.tencent.mmm.libs.download.cache;

import android.content.Context;

import com.tencent.mmm.libs.common.net.download.executor.DownloadExecutor;
import com.tencent.mmm.libs.common.net.download.info.DownloadInfo;
import com.tencent.mmm.libs.common.net.download.listener.DownloadCallback;
import com.tencent.mmm.libs.common.net.download.listener.DownloadListener;
import com.tencent.mmm.libs.common.net.download.storage.CacheStorage;
import com.tencent.mmm.libs.common.net.download.storage.DefaultCacheStorage;
import com.tencent.mmm.libs.common.net.download.store.DownloadStore;
import com.tencent.mmm.libs.common.net.download.task.DefaultDownloadTask;
import com.tencent.mmm.libs.common.net.download.task.DownloadTask;
import com.tencent.mmm.libs.common.net.pool.core.TaskPool;

public abstract class ApkDownloadManager extends AbstractDownloadManager implements DownloadCallback {
    protected ApkDownloadManager(Context context) {
        super(context);
    }

    @Override
    public DownloadTask createTask(Context context, DownloadStore store, DownloadInfo info, CacheStorage cacheStorage, DownloadListener downloadListener) {
        return new DefaultDownloadTask(context, store, info, cacheStorage, downloadListener);
    }

    @Override
    public CacheStorage createCacheStorage() {
        // Called from the base constructor, so this manager is handed over before its own
        // constructor body has run.
        return new DefaultCacheStorage(this);
    }

    @Override
    public TaskPool createTaskPool() {
        return new DownloadExecutor("ApkDownload-Cache");
    }
}
