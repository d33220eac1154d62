package com.tencent.mmm.libs.common.net.download.storage;

import com.tencent.mmm.libs.common.net.download.listener.CacheEntry;
import com.tencent.mmm.libs.common.net.download.listener.DownloadListener;

import java.io.File;

/**
 * Keeps each download in the file of its entry: deleting the entry deletes that file.
 */
public class DefaultCacheStorage implements CacheStorage {

    public DefaultCacheStorage(DownloadListener owner) {
    }

    @Override
    public boolean delete(CacheEntry entry) {
        File file = entry == null ? null : entry.getFile();
        return file != null && (!file.exists() || file.delete());
    }
}
