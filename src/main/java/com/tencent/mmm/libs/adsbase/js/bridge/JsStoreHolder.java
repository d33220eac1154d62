package com.tencent.mmm.libs.adsbase.js.bridge;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.cachestore.CacheStores;
import com.tencent.mmm.libs.core.storage.KeyValueStore;

public class JsStoreHolder {
    private static KeyValueStore store = null;

    public static String getStoredValue(Context context, String key, String defaultValue) {
        try {
            ensureStore(context);
            defaultValue = store.getString(key, defaultValue);
        } catch (Throwable t) { }
        return defaultValue;
    }

    // Lazily creates the shared store
    private static synchronized void ensureStore(Context context) {
        if (store == null) {
            store = new KeyValueStore("android" + "", CacheStores.getPrefsStore(context));
        }
    }
}
