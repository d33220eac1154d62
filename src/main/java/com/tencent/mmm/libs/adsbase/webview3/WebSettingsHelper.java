/*
 * Turns on DOM storage and the WebView application cache, placing the cache in the app's cache
 * directory with no size limit.
 */
package com.tencent.mmm.libs.adsbase.webview3;

import android.content.Context;
import android.webkit.WebSettings;

class WebSettingsHelper
{
    static void applySettings(final Context context, WebSettings settings) {
        try {
            // Set first, so DOM storage stays on even when a later app cache call throws and the
            // remaining calls are skipped.
            settings.setDomStorageEnabled(true);
            //Enable Application Caches
            settings.setAppCacheEnabled(true);
            //Set Max Size
            settings.setAppCacheMaxSize(Long.MAX_VALUE);
            //Set Cache Path
            settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        } catch (Throwable ignored) {
        }
    }
}
