/*
 * Minimal Cacheable holding a key, a string value and a validity time, used by KeyValueCache with
 * keys that are already hashed. The key is stored exactly as given, with no check.
 */
package com.tencent.mmm.libs.adsbase.jsbridge.cache;

import com.tencent.mmm.libs.common.cache.Cacheable;

public class SimpleCacheItem implements Cacheable {
   private String serializedValue;
   /**
    * Stays at -1 when the one-argument constructor is used, as KeyValueCache does for reads.
    */
   private long validCacheTime = -1L;
   private String cacheKey;

   public SimpleCacheItem(String key) {
      this.cacheKey = key;
   }

   public SimpleCacheItem(String key, long validCacheTime) {
      this.cacheKey = key;
      this.validCacheTime = validCacheTime;
   }

   public String getSerializedValue() {
      return this.serializedValue;
   }

   public void setSerializedValue(String serializedValue) {
      this.serializedValue = serializedValue;
   }

   @Override
   public boolean deserialize(String value) {
      boolean accepted;
      if(value != null && value.length() > 0) {
         this.serializedValue = value;
         accepted = true;
      } else {
         accepted = false;
      }

      return accepted;
   }

   @Override
   public String getCacheKey() {
      return this.cacheKey;
   }

   @Override
   public long getValidCacheTime_ms() {
      return this.validCacheTime;
   }

   @Override
   public String serialize() {
      return this.serializedValue;
   }
}
