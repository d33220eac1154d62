/*
 * Stores one serialized value under a required key in AppCacheStore, with a lifetime converted
 * from seconds to milliseconds. The reply is code 0 when saveEntry reports success, and code 3
 * when it reports failure or when the bridge or context is missing; a missing key or value gives
 * code 2.
 */
package com.tencent.mmm.libs.adsbase.js.cache;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.jsbridge.cache.AppCacheStore;
import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

/**
 * Saves a given serialized value to the bridge cache.
 *
 * The valid time is given in seconds; a negative value becomes -1.
 */
public final class CacheSave extends TemplateRenderer {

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
                        final String serializedValue = 
                                JsonUtils.getString(params, "", null);
                        if (null == serializedValue) {
                            retJson = errorJson(2);
                        } else {
                            // A missing time reads as 0 and passes through as 0 milliseconds; how
                            // the store treats 0 or -1 is up to AppCacheStore.
                            long validTime = 
                                JsonUtils.getLong(params, "", 0L);
                            // For example, 60 seconds becomes 60000, while -5 becomes -5000 and is
                            // then pinned to -1, so every negative input maps to the same value.
                            validTime *= 1000;
                            if (validTime < 0) {
                                validTime = -1L;
                            }

                            if (AppCacheStore.getInstance(context).saveEntry(cacheKey, serializedValue, validTime)) {
                                retJson = errorJson(0);
                            } else {
                                retJson = errorJson(3);
                            }
                        }
                    }
                }
            }
        } catch (Throwable eek) {}

        // A caught Throwable leaves retJson as it was, which is null if it was not yet set.
        return retJson;
    }

}
