package com.tencent.mmm.libs.base.storage;

import android.content.Context;

import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.core.crypto.XorCodec;

/**
 * SharedPreferences whose values are stored XOR-coded (XorCodec), keyed by the hash of a salt key:
 * a value reads back only with the salt key it was written with.
 */
public class SecurePrefs {

    public static String getString(Context context, String prefsName, String key, String saltKey, String def) {
        String stored = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
        if (stored == null) {
            return def;
        }
        String value = XorCodec.decode(stored, HashUtil.hash(saltKey));
        return value == null ? def : value;
    }

    public static void putString(Context context, String prefsName, String key, String value, String saltKey) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit()
                .putString(key, XorCodec.encode(value, HashUtil.hash(saltKey))).commit();
    }
}
