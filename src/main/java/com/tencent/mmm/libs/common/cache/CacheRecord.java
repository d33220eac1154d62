package com.tencent.mmm.libs.common.cache;

/**
 * One row of a CacheStore: the key, the encoded bytes and how long they stay valid (0 or less: no
 * expiry).
 */
public class CacheRecord {
    private final String key;
    private final byte[] data;
    private final long validTime;

    public CacheRecord(String key, byte[] data, long validTime) {
        this.key = key;
        this.data = data;
        this.validTime = validTime;
    }

    public String getKey() {
        return this.key;
    }

    public byte[] getData() {
        return this.data;
    }

    public long getValidTime() {
        return this.validTime;
    }
}
