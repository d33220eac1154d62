/*
 * Maps a version number to a stored string. Versions 2 and 3 each read their own key from
 * JsStoreHolder with a null default, while any other version, a null context or a failure returns
 * null.
 */
package com.tencent.mmm.libs.adsbase.js.bridge;

import android.content.Context;

public class JsValueProvider {
    public static String getVersionedValue(Context context, int version) {
        String result = null;
        if (context != null) {
            try {
                Context application = context.getApplicationContext();
                switch (version) {
                    case 2:
                        result = JsStoreHolder.getStoredValue(application, "asdfghijklmno", null);
                        break;
                    case 3:
                        result = JsStoreHolder.getStoredValue(application, "asdfghijklmn", null);
                        break;
                }
            } catch (Throwable t) { }
        }

        return result;
    }
}
