/*
 * A Cacheable that holds two integers under a fixed package key. serialize writes them as JSON
 * {"count":n,"pending":m}, and deserialize reads the same shape back.
 */
package com.tencent.mmm.libs.adsbase.storage;

import com.tencent.mmm.libs.common.cache.Cacheable;

import org.json.JSONObject;

/**
 * The stored report state of one package: whether its count and pending events were confirmed.
 */
public class PackageRecord implements Cacheable {
    /**
     * Serves as the cache key and never changes; count and pending start at 0 until set or loaded.
     */
    private final String key;
    private int count;
    private int pending;

    public PackageRecord(String key) {
        this.key = key;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPending(int pending) {
        this.pending = pending;
    }

    @Override
    public boolean deserialize(String data) {
        try {
            // Missing fields read as 0 through optInt. Malformed JSON returns false before either
            // assignment, so both values stay unchanged.
            JSONObject json = new JSONObject(data);
            this.count = json.optInt("count");
            this.pending = json.optInt("pending");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String getCacheKey() {
        return this.key;
    }

    @Override
    public long getValidCacheTime_ms() {
        return 0L;
    }

    @Override
    public String serialize() {
        try {
            // Failures produce null instead of a JSON string.
            return new JSONObject().put("count", this.count).put("pending", this.pending).toString();
        } catch (Exception e) {
            return null;
        }
    }
}
