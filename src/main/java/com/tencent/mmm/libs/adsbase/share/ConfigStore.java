package com.tencent.mmm.libs.adsbase.share;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.adsbase.jsbridge.cache.PersistentStringCache;
import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.core.crypto.XorCodec;

public class ConfigStore {

    /**
     * Returns null when nothing is cached, when decoding or parsing throws, or when the parsed
     * config is not valid.
     */
    public static JsConfigInfo loadConfig(Context context, String key) {
        try {
            JsConfigInfo info = new JsConfigInfo();
            String sKey = HashUtil.convert(key);
            String data = PersistentStringCache.getCachedString(context, sKey, null);
            if (!StringChecks.isEmpty(new String[]{data})) {
                // Decoded with the same converted key that saveConfig encodes with, so both
                // methods must stay in step.
                data = XorCodec.decode(data, sKey);
                info.fromJson(data);
                if (info.isValid()) {
                    return info;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns false if encoding or the cache write throws.
     */
    public static boolean saveConfig(Context context, String key, JsConfigInfo info) {
        boolean isSaved = false;

        try {
            String sKey = HashUtil.convert(key);
            String sValue = XorCodec.encode(info.toJson(), sKey);
            // kept for six hours
            isSaved = PersistentStringCache.putCachedString(context, sKey, sValue, 21600000L);
        } catch (Exception ignored) {
        }

        return isSaved;
    }
}
