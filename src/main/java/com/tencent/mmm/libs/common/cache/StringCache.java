package com.tencent.mmm.libs.common.cache;

import com.tencent.mmm.libs.base.cache.CacheStore;

import java.nio.charset.StandardCharsets;

/**
 * A named cache of strings over a CacheStore, encoded with the cache's name.
 */
public class StringCache {
    private final String name;
    private final CacheStore storage;

    public StringCache(String name, CacheStore storage) {
        this.name = name;
        this.storage = storage;
    }

    /** The stored string, or the default when none is stored or it expired. */
    public String getString(String key, String defaultValue) {
        byte[] data = this.storage.get(key);
        if (data == null) {
            return defaultValue;
        }
        return new String(CacheCodec.decode(data, this.name, 0), StandardCharsets.UTF_8);
    }

    public boolean put(String key, String value, long validTime) {
        byte[] data = CacheCodec.encode(value.getBytes(StandardCharsets.UTF_8), this.name, 0);
        return this.storage.put(new CacheRecord(key, data, validTime));
    }
}
