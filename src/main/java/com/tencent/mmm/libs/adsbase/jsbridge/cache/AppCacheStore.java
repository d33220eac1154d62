/*
 * Provides one process-wide ObjectCache backed by the bulk store from CacheStores, holding
 * CacheItem string values under non-empty keys. The entry methods wrap keys in CacheItem, so
 * invalid keys are turned away before storage is touched. saveEntries encodes items itself with
 * the cache's codec key and flags, then writes them together through getStorage().putAll. Each
 * method swallows errors and reports them as null or false.
 */
package com.tencent.mmm.libs.adsbase.jsbridge.cache;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.AdsConfig;
import com.tencent.mmm.libs.adsbase.cachestore.CacheStores;
import com.tencent.mmm.libs.common.cache.CacheCodec;
import com.tencent.mmm.libs.common.cache.CacheRecord;
import com.tencent.mmm.libs.common.cache.ObjectCache;

import java.util.ArrayList;
import java.util.List;

public class AppCacheStore extends ObjectCache {
   private static AppCacheStore instance;

   public AppCacheStore(Context context) {
      super(context, AdsConfig.getAppCacheName(), CacheStores.getBulkStore(context), 0);
   }

   /**
    * If construction throws, instance stays null and null is returned; a later call tries again.
    */
   public static synchronized AppCacheStore getInstance(Context context) {
      try {
         if(instance == null) {
            instance = new AppCacheStore(context);
         }
      } catch (Throwable e) {
      }

      return instance;
   }

   /**
    * Returns the item only when the key is valid and load reports true; an empty key, a failed
    * load or any error gives null.
    */
   public CacheItem loadEntry(String key) {
      CacheItem result = null;

      try {
         CacheItem item = new CacheItem(key);
         if(item.isValid() && this.load(item)) {
            result = item;
         }
      } catch (Throwable e) {
      }

      return result;
   }

   /**
    * The key must be valid before the time and value are set; validCacheTime is stored as given
    * and read back through getValidCacheTime_ms.
    */
   public boolean saveEntry(String key, String value, long validCacheTime) {
      try {
         CacheItem item = new CacheItem(key);
         if(item.isValid()) {
            item.setValidCacheTime(validCacheTime);
            item.setSerializedValue(value);
            return this.save(item);
         }
      } catch (Throwable e) {
      }

      return false;
   }

   /**
    * Returns true only when at least one item was encoded and putAll reports success. A null or
    * empty list, or one where every item is skipped, gives false. Values are turned into UTF-8
    * bytes before CacheCodec.encode.
    */
   public boolean saveEntries(List items) {
      boolean saved = false;
      if(items != null) {
         try {
            if(items.size() > 0) {
               List records = null;

               // Encode every usable item; a failing item is skipped.
               for(int index = 0; index < items.size(); ++index) {
                  try {
                     CacheItem item = (CacheItem)items.get(index);
                     // Items that are null, have an invalid key or have no value are skipped
                     // without error.
                     if(item != null && item.isValid() && item.getSerializedValue() != null) {
                        byte[] bytes = item.getSerializedValue().getBytes("UTF-8");
                        if(bytes != null) {
                           byte[] encoded = CacheCodec.encode(bytes, this.getCodecKey(), this.getCodecFlags());
                           if(encoded != null) {
                              if(records == null) {
                                 records = new ArrayList();
                              }

                              records.add(new CacheRecord(item.getCacheKey(), encoded, item.getValidCacheTime_ms()));
                           }
                        }
                     }
                  } catch (Throwable e) {
                  }
               }

               // records stays null until the first item is encoded, so a null list or an empty
               // one both mean there is nothing to write.
               if(records == null) {
                  saved = false;
               } else if(records.size() <= 0) {
                  saved = false;
               } else {
                  saved = this.getStorage().putAll(records);
               }
            }
         } catch (Throwable e) {
         }
      }

      return saved;
   }

   public boolean isCached(String key) {
      boolean cached = false;

      try {
         // Any error is reported as not cached.
         cached = this.contains(key);
      } catch (Throwable e) {
      }

      return cached;
   }
}
