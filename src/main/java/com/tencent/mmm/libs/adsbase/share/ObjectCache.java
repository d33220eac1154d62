/*
 * Keeps a static process-wide map where put keeps only the first value stored for a key and
 * returns true unless the map throws.
 */
package com.tencent.mmm.libs.adsbase.share;

import java.util.HashMap;

public class ObjectCache {
   private static HashMap cache = new HashMap();

   public static boolean put(String key, Object value) {
      try {
         if(!cache.containsKey(key)) {
            cache.put(key, value);
         }

         return true;
      } catch (Exception e) {
         return false;
      }
   }
}
