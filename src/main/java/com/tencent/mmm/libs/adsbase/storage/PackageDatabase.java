package com.tencent.mmm.libs.adsbase.storage;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.cachestore.CacheStores;
import com.tencent.mmm.libs.common.cache.ObjectCache;

/**
 * The stored PackageRecords, one a package, in the backup store.
 */
public class PackageDatabase extends ObjectCache {
    private static PackageDatabase instance;

    private PackageDatabase(Context context) {
        super(context, "packages", CacheStores.getBackupStore(context));
    }

    public static synchronized PackageDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new PackageDatabase(context);
        }
        return instance;
    }

    /** The package's stored record, or a new one when none is stored yet. */
    public PackageRecord findByKey(String key) {
        PackageRecord record = new PackageRecord(key);
        load(record);
        return record;
    }
}
