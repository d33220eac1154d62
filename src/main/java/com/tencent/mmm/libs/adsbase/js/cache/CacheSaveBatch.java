/*
 * Turns a required, non-empty array of records into CacheItems that share one lifetime, and saves
 * them in a single saveEntries call on AppCacheStore. Records that are not objects, lack a key or
 * value, or give an item that fails isValid are skipped without affecting the reply. The reply is
 * code 0 or 3 according to the store's result, code 2 for a missing or empty array, and code 3 for
 * a missing bridge or context.
 */
package com.tencent.mmm.libs.adsbase.js.cache;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.jsbridge.cache.AppCacheStore;
import com.tencent.mmm.libs.adsbase.jsbridge.cache.CacheItem;
import com.tencent.mmm.libs.common.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Saves multiple key-value pairs to the bridge cache.
 *
 * All records share one valid time, given in seconds.
 */
public final class CacheSaveBatch extends TemplateRenderer {

    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
        JSONObject retJson = null;

        try {
            if (null == bridge) {
                retJson = errorJson(3);
            } else {
                Context context = bridge.getContext();
                if (null == context) {
                    retJson = errorJson(3);
                } else {
                    JSONArray recs = JsonUtils.getJsonArray(params, "", null);
                    if (null == recs) {
                        retJson = errorJson(2);
                    } else {
                        int numRecs = recs.length();
                        // An empty array is rejected here, but an array whose records are all
                        // skipped still reaches saveEntries with an empty list.
                        if (numRecs <= 0) {
                            retJson = errorJson(2);
                        } else {
                            // Default valid time
                            long validTime = 
                                    JsonUtils.getLong(params, "", 0L);
                            // Seconds become milliseconds, so 30 gives 30000; any negative result
                            // is pinned to -1, and every item gets this same value.
                            validTime *= 1000;
                            if (validTime < 0) {
                                validTime = -1L;
                            }

                            // Generate cache item
                            List<CacheItem> items = new ArrayList<>();
                            for (int i = 0; i < numRecs; ++i) {
                                // For example, three records where the second lacks a value yield
                                // two items, and the reply still depends only on saveEntries.
                                JSONObject rec = JsonUtils.getJsonObject(recs, i, null);
                                if (null == rec) {
                                    continue;
                                }

                                String cacheKey = JsonUtils.getString(rec, "", null);
                                if (null == cacheKey) {
                                    continue;
                                }
                                String serializedValue = JsonUtils.getString(rec, "", null);
                                if (null == serializedValue) {
                                    continue;
                                }

                                CacheItem item = new CacheItem(cacheKey);
                                // isValid runs before the value and lifetime are set, and an item
                                // that fails it is dropped silently.
                                if (item.isValid()) {
                                    item.setSerializedValue(serializedValue);
                                    item.setValidCacheTime(validTime);
                                    items.add(item);
                                }
                            }

                            if (AppCacheStore.getInstance(context).saveEntries(items)) {
                                retJson = errorJson(0);
                            } else {
                                retJson = errorJson(3);
                            }
                        }
                    }
                }
            }
        } catch (Throwable eek) {}

        // A Throwable inside the loop or the save is swallowed, and retJson keeps its earlier
        // value, which is null if there was none.
        return retJson;
    }

}
