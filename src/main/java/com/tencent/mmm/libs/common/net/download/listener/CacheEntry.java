package com.tencent.mmm.libs.common.net.download.listener;

import java.io.File;

/**
 * A file kept in a download cache.
 */
public interface CacheEntry {
    public File getFile();
}
