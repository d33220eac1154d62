/*
 * Hands out six lazily created, process-wide CacheStore instances, each named by its own AdsConfig
 * getter and held in its own static field. Every getter is static synchronized on the class, so
 * concurrent first calls build a given store at most once. A failed construction, including one
 * caused by a null context, is swallowed: the getter returns null and the next call tries again.
 * Once built, a store is returned unchanged for any later context.
 */
package com.tencent.mmm.libs.adsbase.cachestore;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.AdsConfig;
import com.tencent.mmm.libs.base.cache.CacheStore;

public class CacheStores extends CacheStore
{
    /**
     * Each field stays null until its getter first succeeds, and the shown code never resets it.
     */
    private static CacheStore mainStore;
    private static CacheStore backupStore;
    private static CacheStore bulkStore;
    private static CacheStore tempStore;
    private static CacheStore fileStore;
    private static CacheStore prefsStore;

    public static synchronized CacheStore getMainStore(Context context) {
        try {
            if (mainStore == null) {
                mainStore = new CacheStore(context.getApplicationContext(), AdsConfig.getMainStoreName(), 1);
            }
        } catch (Throwable ignored) {
        }
        return mainStore;
    }

    public static synchronized CacheStore getBackupStore(Context context) {
        try {
            if (backupStore == null) {
                backupStore = new CacheStore(context.getApplicationContext(), AdsConfig.getBackupStoreName(), 1);
            }
        } catch (Throwable ignored) {
        }
        return backupStore;
    }

    public static synchronized CacheStore getBulkStore(Context context) {
        try {
            if (bulkStore == null) {
                bulkStore = new CacheStore(context.getApplicationContext(), AdsConfig.getBulkStoreName(), 5);
            }
        } catch (Throwable ignored) {
        }
        return bulkStore;
    }

    public static synchronized CacheStore getTempStore(Context context) {
        try {
            if (tempStore == null) {
                // The temp and file stores receive the context as passed rather than its
                // application context, so the first caller's context is the one kept.
                tempStore = new CacheStore(context, AdsConfig.getTempStoreName(), 2);
            }
        } catch (Throwable ignored) {
        }
        return tempStore;
    }

    public static synchronized CacheStore getFileStore(Context context) {
        try {
            if (fileStore == null) {
                fileStore = new CacheStore(context, AdsConfig.getFileStoreName(), 3);
            }
        } catch (Throwable ignored) {
        }
        return fileStore;
    }

    public static synchronized CacheStore getPrefsStore(Context context) {
        try {
            if (prefsStore == null) {
                prefsStore = new CacheStore(context.getApplicationContext(), AdsConfig.getPrefsStoreName(), 1);
            }
        }
        catch (Throwable ignored) {
        }
        return prefsStore;
    }

    protected CacheStores() {
        super(null, null, 0);
    }
}
