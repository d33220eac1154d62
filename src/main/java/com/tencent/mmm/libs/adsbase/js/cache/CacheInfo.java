/*
 * Loads the entry stored in AppCacheStore for a required key and returns its serialized value and
 * a found flag inside a nested object. A missing bridge or context gives code 3, a missing key
 * gives code 2, and any Throwable gives null.
 */
package com.tencent.mmm.libs.adsbase.js.cache;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.jsbridge.cache.AppCacheStore;
import com.tencent.mmm.libs.adsbase.jsbridge.cache.CacheItem;
import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

/**
 * Returns the serialized value stored in the bridge cache for a key.
 *
 * The status is 0 when an entry was found and 1 when there is none.
 */
public final class CacheInfo extends TemplateRenderer {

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
                    final String cacheKey = JsonUtils.getString(params, "", null);
                    if (null == cacheKey) {
                        retJson = errorJson(2);
                    } else {
                        // The outer code is 0 whether or not an entry exists; a miss shows only in
                        // the nested status.
                        retJson = errorJson(0);
                        JSONObject outData = new JSONObject();
                        CacheItem item = AppCacheStore.getInstance(context).loadEntry(cacheKey);
                        if (null == item) {
                            // On a miss the value slot is filled with an empty string, so the
                            // nested object has the same fields either way.
                            outData.put("", "");
                            outData.put("", 1);
                        } else {
                            outData.put("", item.getSerializedValue());
                            outData.put("", 0);
                        }
                        // The nested object is attached last, after both of its fields are set.
                        retJson.put("", outData);
                    }
                }
            }
        } catch (Throwable eek) {
            // Resetting to null discards a half-built reply.
            retJson = null;
        }

        return retJson;
    }

}
