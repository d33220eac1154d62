package com.tencent.mmm.libs.common.cache;

import android.content.Context;

import com.tencent.mmm.libs.base.cache.CacheStore;

import java.nio.charset.StandardCharsets;

/**
 * A named cache of Cacheable objects over a CacheStore: each is kept under its cache key as its
 * serialized string, encoded with the cache's name, for its valid time.
 */
public class ObjectCache {
    private final String name;
    private final CacheStore storage;
    private final int flags;

    public ObjectCache(Context context, String name, CacheStore storage) {
        this(context, name, storage, 0);
    }

    public ObjectCache(Context context, String name, CacheStore storage, int flags) {
        this.name = name;
        this.storage = storage;
        this.flags = flags;
    }

    /** Fills the item from its stored string; false when none is stored, it expired or was refused. */
    public boolean load(Cacheable item) {
        byte[] data = this.storage.get(item.getCacheKey());
        if (data == null) {
            return false;
        }
        byte[] decoded = CacheCodec.decode(data, getCodecKey(), getCodecFlags());
        return item.deserialize(new String(decoded, StandardCharsets.UTF_8));
    }

    public boolean save(Cacheable item) {
        String data = item.serialize();
        if (data == null || item.getCacheKey() == null) {
            return false;
        }
        byte[] encoded = CacheCodec.encode(data.getBytes(StandardCharsets.UTF_8), getCodecKey(), getCodecFlags());
        return this.storage.put(new CacheRecord(item.getCacheKey(), encoded, item.getValidCacheTime_ms()));
    }

    public boolean remove(String key) {
        return this.storage.remove(key);
    }

    public boolean contains(String key) {
        return this.storage.contains(key);
    }

    protected String getCodecKey() {
        return this.name;
    }

    protected int getCodecFlags() {
        return this.flags;
    }

    public CacheStore getStorage() {
        return this.storage;
    }
}
