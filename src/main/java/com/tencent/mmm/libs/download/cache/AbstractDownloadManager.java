/*
 * Coordinates download tasks: subclasses supply the store, cache storage, task pool and task
 * factory, and the constructor calls the first three in that order. submit turns a DownloadInfo
 * into a task, records it in a map keyed by that info and hands it to the pool. The pool's start
 * and end callbacks keep that map current, so submitting an info that is already queued or running
 * returns true without queuing a second task. The manager is also the listener handed to every
 * task, and it judges a downloaded file by whether it exists, its size and its checksum.
 */
package com.tencent.mmm.libs.download.cache;

import android.content.Context;

import com.tencent.mmm.libs.common.hash.FileHash;
import com.tencent.mmm.libs.common.net.download.info.DownloadInfo;
import com.tencent.mmm.libs.common.net.download.listener.CacheEntry;
import com.tencent.mmm.libs.common.net.download.listener.DownloadListener;
import com.tencent.mmm.libs.common.net.download.storage.CacheStorage;
import com.tencent.mmm.libs.common.net.download.store.DownloadStore;
import com.tencent.mmm.libs.common.net.download.task.DownloadTask;
import com.tencent.mmm.libs.common.net.pool.core.PoolListener;
import com.tencent.mmm.libs.common.net.pool.core.TaskPool;
import com.tencent.mmm.libs.common.util.StringChecks;

import java.util.HashMap;

public abstract class AbstractDownloadManager implements DownloadListener, PoolListener {
    protected Context appContext;
    protected DownloadStore store;
    private CacheStorage cacheStorage;
    private TaskPool taskPool;
    /**
     * Maps each DownloadInfo to its DownloadTask from submit until the pool reports that task's
     * end; lookups rely on DownloadInfo's equals and hashCode.
     */
    private HashMap tasks;
    /**
     * Cleared as soon as the first task is created, so setFirstTask(true) is called on at most one
     * task per manager.
     */
    private boolean firstTaskPending;

    /**
     * The abstract factories run inside the base constructor, before any subclass constructor
     * body, so an override must not depend on subclass fields; ImageDownloadManager's memoryCache
     * and listeners are still null at that point.
     */
    protected AbstractDownloadManager(Context context) {
        firstTaskPending = true;
        appContext = context.getApplicationContext();
        tasks = new HashMap();
        store = createStore();
        cacheStorage = createCacheStorage();
        taskPool = createTaskPool();
        // submit and the pool's start and end callbacks keep the tasks map up to date.
        taskPool.setListener(this);
    }

    public abstract DownloadStore createStore();
    public abstract CacheStorage createCacheStorage();
    public abstract TaskPool createTaskPool();
    public abstract DownloadTask createTask(Context context, DownloadStore store, DownloadInfo info, CacheStorage cacheStorage, DownloadListener downloadListener);

    public DownloadStore getStore() {
        return this.store;
    }

    /**
     * Removing the info lets the same info be submitted again; a runnable that is not a
     * DownloadTask throws ClassCastException, which is swallowed and leaves the map unchanged.
     */
    @Override
    public synchronized void onTaskEnd(Runnable task, Throwable error) {
        try {
            DownloadInfo info;
            info = ((DownloadTask)task).getInfo();
            if(info != null) {
                tasks.remove(info);
            }
        } catch (Throwable ignored) {
            return;
        }
    }

    /**
     * Returns what the cache storage reports, or false if the delete throws.
     */
    public boolean deleteCacheEntry(CacheEntry entry) {
        boolean result = false;
        try {
            result = cacheStorage.delete(entry);
        } catch (Throwable ignored) {
            return result;
        }
        return result;
    }

    @Override
    public synchronized void onTaskStart(Thread thread, Runnable task) {
        try {
            DownloadInfo info;
            info = ((DownloadTask)task).getInfo();
            if(info != null) {
                // submit added the entry already; duplicate detection depends on DownloadInfo
                // equality.
                tasks.put(info, task);
            }
        } catch (Throwable ignored) {
            return;
        }
    }

    /**
     * Returns true when the info is already tracked or a new task was handed to the pool, and
     * false if creating or queuing throws; with useCacheStorage false the task gets a null cache
     * storage.
     */
    public synchronized boolean submit(DownloadInfo info, boolean useCacheStorage) {
        boolean result = false;
        try {
            if(tasks.keySet().contains(info)) {
                return true;
            }
            DownloadTask task;
            if(useCacheStorage) {
                task = createTask(appContext, store, info, cacheStorage, this);
            } else {
                task = createTask(appContext, store, info, null, this);
            }
            if(firstTaskPending) {
                task.setFirstTask(firstTaskPending);
                firstTaskPending = false;
            }
            // Tracked from now on, so a second submit before the pool starts the task queues none.
            tasks.put(info, task);
            taskPool.execute(task);
            result = true;
        } catch (Throwable ignored) {
            return false;
        }
        return result;
    }

    /**
     * Valid means the file exists and is a regular file, its length equals the expected size (a
     * size of zero or less skips this check), and, when a checksum is given, FileHash.compute of
     * the file equals it as a case-sensitive String. Example: expected size 1024 with a 1000-byte
     * file returns false without hashing. Any exception, such as a null file, gives false.
     */
    @Override
    public boolean isCacheValid(DownloadInfo info) {
        try {
            if(info.getFile().exists() && info.getFile().isFile()) {
                if(info.getSize() <= 0L ||
                        info.getFile().length() == info.getSize()) {
                    if(StringChecks.isEmpty(info.getChecksum())) {
                        return true;
                    }
                    String checksum = FileHash.compute(info.getFile());
                    if(info.getChecksum().equals(checksum)) {
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Throwable ignored) {
            return false;
        }
    }
}
