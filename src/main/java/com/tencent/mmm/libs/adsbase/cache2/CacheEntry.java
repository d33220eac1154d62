package com.tencent.mmm.libs.adsbase.cache2;

/**
 * One cached record. RecordStore fills it with decoded key and value.
 */
public class CacheEntry {
    private String key;
    private String value;

    public CacheEntry() {
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gives the default identity form, not the key or value.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
