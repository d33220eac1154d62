/*
 * Reports through the reply code whether AppCacheStore holds an entry for a required key, looked
 * up with the bridge's context.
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
 * Checks whether the given key is cached.
 */
public final class CacheCheck extends TemplateRenderer {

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
                        // A miss returns code 3, the same code as a missing bridge or context, so
                        // callers cannot tell those cases apart by code alone; a missing key gives
                        // code 2.
                        if (AppCacheStore.getInstance(context).isCached(cacheKey)) {
                            retJson = errorJson(0);
                        } else {
                            retJson = errorJson(3);
                        }
                    }
                }
            }
        } catch (Throwable eek) {}

        // Any Throwable is swallowed, leaving whatever retJson held, which is null if nothing was
        // set.
        return retJson;
    }

}
