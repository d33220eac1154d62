package com.tencent.mmm.libs.common.cache;

/**
 * An object that an ObjectCache keeps under its cache key, as its serialized string, for its valid
 * time (0 or less: no expiry).
 */
public interface Cacheable {

    boolean deserialize(String data);

    String getCacheKey();

    long getValidCacheTime_ms();

    String serialize();
}
