/*
 * Loads images by URL through three tiers: loadImage checks an in-memory map of soft references,
 * then decodes the file the download store holds for the URL, and only when both miss submits a
 * download with cache storage enabled. Listeners registered through addListener hear of results
 * via ImageListeners; a bitmap found in memory or on disk is reported as loaded, and checkCache
 * decodes the stored file and reports loaded or failed. The memory map is guarded by synchronizing
 * on the map itself, so lookups and inserts may come from different threads. Soft references let
 * the runtime drop bitmaps under memory pressure, which getFromMemory then treats as a miss.
 */
package com.tencent.mmm.libs.download.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mmm.libs.common.net.download.executor.DownloadExecutor;
import com.tencent.mmm.libs.common.net.download.info.DownloadInfo;
import com.tencent.mmm.libs.common.net.download.listener.DownloadCallback;
import com.tencent.mmm.libs.common.net.download.listener.DownloadListener;
import com.tencent.mmm.libs.common.net.download.listener.ImageListener;
import com.tencent.mmm.libs.common.net.download.result.DownloadResult;
import com.tencent.mmm.libs.common.net.download.storage.CacheStorage;
import com.tencent.mmm.libs.common.net.download.storage.DefaultCacheStorage;
import com.tencent.mmm.libs.common.net.download.storage.ImageListeners;
import com.tencent.mmm.libs.common.net.download.store.DownloadStore;
import com.tencent.mmm.libs.common.net.download.task.DefaultDownloadTask;
import com.tencent.mmm.libs.common.net.download.task.DownloadTask;
import com.tencent.mmm.libs.common.net.pool.core.TaskPool;
import com.tencent.mmm.libs.common.util.StringChecks;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public abstract class ImageDownloadManager extends AbstractDownloadManager implements DownloadCallback {
    /**
     * Maps a URL to a SoftReference of its decoded Bitmap; entries whose bitmap was cleared or
     * recycled are removed lazily by getFromMemory.
     */
    private HashMap memoryCache;
    /**
     * Assigned only after the base constructor returns, which is why the listener methods check it
     * for null.
     */
    private ImageListeners listeners;

    protected ImageDownloadManager(Context context) {
        super(context);
        memoryCache = new HashMap();
        listeners = new ImageListeners();
    }

    @Override
    public DownloadTask createTask(Context context, DownloadStore store, DownloadInfo info, CacheStorage cacheStorage, DownloadListener downloadListener) {
        return new DefaultDownloadTask(context, store, info, cacheStorage, downloadListener);
    }

    @Override
    public CacheStorage createCacheStorage() {
        return new DefaultCacheStorage(this);
    }

    @Override
    public TaskPool createTaskPool() {
        return new DownloadExecutor("ImageDownload-Cache");
    }

    public void addListener(ImageListener listener) {
        if (this.listeners != null) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(ImageListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Wraps the URL in a new DownloadInfo and submits it with cache storage; whether a repeated
     * URL is recognised as already queued depends on DownloadInfo equality.
     */
    public void download(String url) {
        try {
            submit(new DownloadInfo(url), true);
        } catch (Throwable ignored) {
            return;
        }
    }

    /**
     * A usable bitmap replaces any earlier entry for the URL; with a null or recycled bitmap
     * nothing is stored and the result tells whether memory already holds a usable bitmap for that
     * URL.
     */
    protected boolean cacheBitmap(String url, Bitmap bitmap) {
        boolean result;
        result = true;

        try {
            if(bitmap != null && !bitmap.isRecycled()) {
                SoftReference softReference;
                synchronized (memoryCache) {
                    softReference = (SoftReference)memoryCache.put(url, new SoftReference(bitmap));
                }
                result = softReference != null;
                return result;
            }

            bitmap = getFromMemory(url);
            if(bitmap != null && !bitmap.isRecycled()) {
                return true;
            }

        } catch (Throwable ignored) {
            return false;
        }
        return false;
    }

    /**
     * Returns the bitmap only when the reference has not been cleared and the bitmap is not
     * recycled; otherwise the stale entry is removed so later lookups skip it, and null is
     * returned.
     */
    public Bitmap getFromMemory(String url) {
        try {
            synchronized (memoryCache) {
                if(memoryCache.containsKey(url)) {
                    SoftReference softReference = (SoftReference)memoryCache.get(url);
                    if(softReference != null) {
                        Bitmap bitmap = (Bitmap)softReference.get();
                        if(bitmap != null && !bitmap.isRecycled()) {
                            return bitmap;
                        }
                    }
                    memoryCache.remove(url);
                }
            }
        } catch (Throwable ignored) {
            return null;
        }
        return null;
    }

    /**
     * Decodes the store's file for this URL with BitmapFactory and puts a successful result into
     * the memory cache; a missing file, a null decode or an exception gives null.
     */
    public Bitmap loadFromDisk(String url) {
        try {
            File storageFile = getStore().getFile(url, null);
            if(storageFile.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(storageFile.getAbsolutePath());
                if(bitmap != null && !bitmap.isRecycled()) {
                    cacheBitmap(url, bitmap);
                    return bitmap;
                }
            }
        } catch (Throwable ignored) {
            return null;
        }
        return null;
    }

    /**
     * An empty URL does nothing. Example: a URL whose soft reference was cleared misses memory, is
     * decoded from disk and reported as loaded, and is downloaded only when no stored file
     * decodes.
     */
    public void loadImage(String url) {
        try {
            if(!StringChecks.isEmpty(url)) {
                Bitmap bitmap = getFromMemory(url);
                if(bitmap != null && !bitmap.isRecycled()) {
                    listeners.notifyLoaded(url, bitmap);
                } else {
                    bitmap = loadFromDisk(url);
                    if(bitmap != null && !bitmap.isRecycled()){
                        listeners.notifyLoaded(url, bitmap);
                    } else {
                        download(url);
                    }
                }
            }
        } catch (Throwable ignored) {
            return;
        }
    }

    @Override
    public boolean onStart(DownloadInfo info) {
        return true;
    }

    /**
     * Listeners receive only the URL; the byte counts and speed are not passed on.
     */
    @Override
    public boolean onProgress(DownloadInfo info, long processed,
                              long total, int downloadSpeed) {
        if (listeners != null) {
            listeners.notifyProgress(info.getUrl());
        }
        return true;
    }

    @Override
    public boolean onDownloadProgress(DownloadInfo info, long processed, long total, int downloadSpeed, long elapsed, long bytesRead) {
        return true;
    }

    @Override
    public boolean onFinished(DownloadInfo info, DownloadResult result) {
        if (listeners != null) {
            listeners.notifyFailed(info.getUrl());
        }
        return true;
    }

    @Override
    public boolean onPaused(DownloadInfo info) {
        return true;
    }

    /**
     * Returns false and reports failure when the stored file cannot be decoded, otherwise reports
     * loaded and returns true; with listeners null it returns true without reading the file.
     */
    @Override
    public boolean checkCache(DownloadInfo info) {
        Bitmap cache;
        boolean res = true;
        if(listeners != null) {
            cache = loadFromDisk(info.getUrl());
            if(cache == null || cache.isRecycled()) {
                res = false;
                listeners.notifyFailed(info.getUrl());
            } else {
                listeners.notifyLoaded(info.getUrl(), cache);
            }
        }
        return res;
    }

    @Override
    public boolean onCheckCache(DownloadInfo info) {
        return checkCache(info);
    }
}
