/*
 * A process-wide ObjectCache of PackageCacheEntry records, backed by the main CacheStore, that
 * loads, saves and removes entries by package name.
 */
package com.tencent.mmm.libs.adsbase.storage.cache;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.AdsConfig;
import com.tencent.mmm.libs.adsbase.cachestore.CacheStores;
import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.common.cache.ObjectCache;

public class PackageCacheManager extends ObjectCache
{
    private static PackageCacheManager instance;

    public PackageCacheManager(Context context) {
        super(context, AdsConfig.getCacheName(), CacheStores.getMainStore(context));
    }

    /**
     * A failed construction returns null, and construction is tried again on the next call.
     */
    public static synchronized PackageCacheManager getInstance(Context context) {
        try {
            if (instance == null) {
                instance = new PackageCacheManager(context);
            }
        } catch (Throwable ignored) {
        }
        return instance;
    }

    /**
     * Returns a filled entry only when ObjectCache.load reports success. A false result or any
     * exception gives null, including the NullPointerException the constructor throws for a name
     * that normalizes to null.
     */
    public PackageCacheEntry createEntry(Context context, String packageName, JsonEntryParser parser) {
        try {
            PackageCacheEntry entry = new PackageCacheEntry(packageName, parser);
            if (load(entry)) {
                return entry;
            }
            else {
                return null;
            }
        }
        catch (Throwable ignorable) {
        }
        return null;
    }

    public boolean addEntry(Context context, PackageCacheEntry entry) {
        return save(entry);
    }

    public boolean removeByPackage(String packageName) {
        // Hashes the raw name, without the normalization that the entry constructor applies.
        String cacheKey = HashUtil.hash(packageName);
        return remove(cacheKey);
    }
}
