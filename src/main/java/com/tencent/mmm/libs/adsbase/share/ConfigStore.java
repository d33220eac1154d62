/*
 * Stores one JsConfigInfo per key in a persistent string cache. The key is hashed, the JSON is
 * XOR-encoded with that hashed key, and loading reverses both steps. Any exception on load or save
 * is swallowed, so callers only ever see null or false.
 */
package com.tencent.mmm.libs.adsbase.share;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.adsbase.jsbridge.cache.PersistentStringCache;
import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.core.crypto.XorCodec;

public class ConfigStore {

    public static JsConfigInfo loadConfig(Context context, String key) {
        try {
            JsConfigInfo info = new JsConfigInfo();
            String hashedKey = HashUtil.convert(key);
            String data = PersistentStringCache.getCachedString(context, hashedKey, null);
            if (!StringChecks.isEmpty(data)) {
                data = XorCodec.decode(data, hashedKey);
                info.fromJson(data);
                // A payload that decodes but fails isValid is treated like a missing entry and
                // yields null.
                if (info.isValid()) {
                    return info;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static boolean saveConfig(Context context, String key, JsConfigInfo info) {
        boolean isSaved = false;

        try {
            String hashedKey = HashUtil.convert(key);
            // The hashed key serves as both the cache key and the encoding key, so saveConfig and
            // loadConfig must hash the same key the same way.
            String encoded = XorCodec.encode(info.toJson(), hashedKey);
            // kept for six hours
            isSaved = PersistentStringCache.putCachedString(context, hashedKey, encoded, 21600000L);
        } catch (Exception ignored) {
        }

        return isSaved;
    }
}
