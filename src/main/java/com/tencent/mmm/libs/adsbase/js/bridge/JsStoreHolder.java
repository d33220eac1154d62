/*
 * Gives lazy, process-wide access to a string cache backed by the preference store, and returns
 * the caller-supplied default whenever the lookup fails.
 */
package com.tencent.mmm.libs.adsbase.js.bridge;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.cachestore.CacheStores;
import com.tencent.mmm.libs.common.cache.StringCache;

public class JsStoreHolder {
    private static StringCache store = null;

    public static String getStoredValue(Context context, String key, String defaultValue) {
        try {
            ensureStore(context);
            defaultValue = store.getString(key, defaultValue);
        } catch (Throwable t) { }
        return defaultValue;
    }

    // Lazily creates the shared store
    private static synchronized void ensureStore(Context context) {
        // The store is built from the first context that reaches this point; contexts passed later
        // are not used.
        if (store == null) {
            store = new StringCache("android" + "", CacheStores.getPrefsStore(context));
        }
    }
}
