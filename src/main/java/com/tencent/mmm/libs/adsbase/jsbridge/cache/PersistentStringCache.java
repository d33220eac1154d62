/*
 * Static string cache over one shared StringCache backed by the temp store from CacheStores. Keys
 * must be non-empty and are hashed with HashUtil, and a hash that comes back empty is refused.
 * Reads fall back to the caller's default for a bad key, for whatever StringCache returns when
 * nothing is stored, or for any error. Writes return false in those cases and for a null value.
 */
package com.tencent.mmm.libs.adsbase.jsbridge.cache;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.AdsConfig;
import com.tencent.mmm.libs.adsbase.cachestore.CacheStores;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.cache.StringCache;
import com.tencent.mmm.libs.base.codec.HashUtil;

public class PersistentStringCache {
   private static StringCache sharedStore;

   /**
    * Created on first use under the class lock; if construction throws, the field stays null and
    * the calls that follow fail into their catch blocks.
    */
   private static synchronized StringCache getStore(Context context) {
      try {
         if(sharedStore == null) {
            sharedStore = new StringCache(AdsConfig.getStringCacheName(), CacheStores.getTempStore(context));
         }
      } catch (Throwable e) {
      }

      return sharedStore;
   }

   /**
    * defaultValue doubles as the result, so it comes back unchanged whenever the lookup is skipped
    * or throws.
    */
   public static String getCachedString(Context context, String key, String defaultValue) {
      try {
         if(StringChecks.nonEmpty(key) != null) {
            String hashedKey = HashUtil.hash(key);
            if(!StringChecks.isAnyEmpty(new String[]{hashedKey})) {
               defaultValue = getStore(context).getString(hashedKey, defaultValue);
            }
         }
      } catch (Throwable e) {
      }

      return defaultValue;
   }

   public static boolean putCachedString(Context context, String key, String value, long validCacheTime) {
      boolean stored = false;

      try {
         if(StringChecks.nonEmpty(key) != null) {
            String hashedKey = HashUtil.hash(key);
            if(!StringChecks.isAnyEmpty(new String[]{hashedKey}) && value != null) {
               stored = getStore(context).put(hashedKey, value, validCacheTime);
            }
         }
      } catch (Throwable e) {
      }

      return stored;
   }
}
