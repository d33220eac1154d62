/*
 * A piece of data that JsonEntryParser tests with accepts and PackageCacheEntry writes out with
 * toJson.
 */
package com.tencent.mmm.libs.adsbase.storage.cache;

import org.json.JSONObject;

public abstract interface JsonPart
{
    public abstract boolean accepts(JSONObject json);

    public abstract JSONObject toJson();
}
