/*
 * Holds one string value, its key and a validity time for AppCacheStore, and implements Cacheable
 * so the cache can read and write it. The key passes through StringChecks.nonEmpty at
 * construction. The item is valid only when that gives a non-null key, and validity is fixed from
 * then on.
 */
package com.tencent.mmm.libs.adsbase.jsbridge.cache;

import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.cache.Cacheable;

public class CacheItem implements Cacheable {
   private String cacheKey;
   private String serializedValue;
   private long validCacheTime;
   private boolean valid = false;

   public CacheItem(String key) {
      this.cacheKey = StringChecks.nonEmpty(key);
      this.valid = this.cacheKey != null;
   }

   public void setValidCacheTime(long validCacheTime) {
      this.validCacheTime = validCacheTime;
   }

   public void setSerializedValue(String serializedValue) {
      this.serializedValue = serializedValue;
   }

   public boolean isValid() {
      return this.valid;
   }

   public String getSerializedValue() {
      return this.serializedValue;
   }

   @Override
   public boolean deserialize(String value) {
      boolean accepted;
      if(this.cacheKey != null && value != null) {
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
