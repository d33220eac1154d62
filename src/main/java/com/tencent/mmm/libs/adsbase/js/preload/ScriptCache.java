/*
 * In-memory map from a page URL to the URL of a script for that page, shared through one lazily
 * created instance. store records a pair under the HashUtil encoding of the page URL. loadCached
 * encodes the key the same way and, on a hit, hands the script URL to Preloader, which fetches and
 * injects it asynchronously. Keys or values that StringChecks rejects are ignored.
 */
package com.tencent.mmm.libs.adsbase.js.preload;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.common.util.StringChecks;

import java.util.Hashtable;

/**
 *
 *在内存中缓存
 */
public class ScriptCache {
    private static ScriptCache instance;

    private Hashtable entries = new Hashtable();

    public static ScriptCache getInstance() {
        if (instance == null) {
            instance = new ScriptCache();
        }
        return instance;
    }

    public String encodeKey(String key) {
        return HashUtil.encode(key);
    }

    public void loadCached(Context context, WebView view, String key) {
        if ((context == null) || (view == null)) return;
        try {
            String validKey = StringChecks.validOrNull(key);
            if (validKey == null) return;
            if (this.entries == null)
                this.entries = new Hashtable();
            String encKey = encodeKey(validKey);
            // The lookup has to use encodeKey exactly as store does, or stored entries are never
            // found.
            String scriptUrl = (String) this.entries.get(encKey);
            if (scriptUrl != null) {
                // The application context is passed because the posted preload outlives this call.
                Preloader.preload(
                        context.getApplicationContext(), view, scriptUrl);
            }
        } catch (Throwable ignored) {
        }
    }

    public void store(String url, String scriptUrl) {
        try {
            String validUrl = StringChecks.validOrNull(url);
            if (validUrl == null) return;
            String validScriptUrl = StringChecks.validOrNull(scriptUrl);
            if (validScriptUrl == null) return;
            if (this.entries == null) this.entries = new Hashtable();
            // A later store for the same page URL replaces the earlier script URL.
            this.entries.put(encodeKey(validUrl), validScriptUrl);
        } catch (Throwable ignored) {
        }
    }
}
