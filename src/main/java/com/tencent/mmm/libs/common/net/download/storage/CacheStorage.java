package com.tencent.mmm.libs.common.net.download.storage;

import com.tencent.mmm.libs.common.net.download.listener.CacheEntry;

/**
 * Where the downloaded files are kept.
 */
public interface CacheStorage {
    public boolean delete(CacheEntry entry);
}
