/*
 * Static string cache over one shared ObjectCache backed by the file store from CacheStores. Keys
 * are hashed with HashUtil and wrapped in SimpleCacheItem, so the store sees only the hash, never
 * the caller's key. The store is created lazily under the class lock. A null context, key or
 * value, or any error, yields null or false.
 */
package com.tencent.mmm.libs.adsbase.jsbridge.cache;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.AdsConfig;
import com.tencent.mmm.libs.adsbase.cachestore.CacheStores;
import com.tencent.mmm.libs.common.cache.ObjectCache;
import com.tencent.mmm.libs.base.codec.HashUtil;

public class KeyValueCache {
   private static ObjectCache sharedStore;

   /**
    * Stays null if construction throws; the load or save that follows then throws and is caught,
    * so the caller sees null or false.
    */
   private static synchronized ObjectCache getStore(Context context) {
      try {
         if(sharedStore == null) {
            sharedStore = new ObjectCache(context, AdsConfig.getKeyValueCacheName(), CacheStores.getFileStore(context), 0);
         }
      } catch (Throwable e) {
      }

      return sharedStore;
   }

   public static String getCachedString(Context context, String key) {
      String result = null;
      if(context != null && key != null) {
         try {
            String hashedKey = HashUtil.hash(key);
            // Built without a time, so the item keeps its default of -1 for the read.
            SimpleCacheItem item = new SimpleCacheItem(hashedKey);
            if(getStore(context).load(item)) {
               result = item.getSerializedValue();
            }
         } catch (Throwable e) {
         }
      }

      return result;
   }

   public static boolean putCachedString(Context context, String key, String value, long validCacheTime) {
      boolean stored = false;
      if(context != null && key != null && value != null) {
         try {
            String hashedKey = HashUtil.hash(key);
            SimpleCacheItem item = new SimpleCacheItem(hashedKey, validCacheTime);
            item.setSerializedValue(value);
            stored = getStore(context).save(item);
         } catch (Throwable e) {
         }
      }

      return stored;
   }
}
