/*
 * In-memory map from a key to script text, with one lazily created shared instance. store saves
 * the text under the HashUtil encoding of the key. loadCached encodes the key the same way and, on
 * a hit, loads the prefixed script into the WebView at once on the calling thread rather than
 * through Preloader. Keys or scripts that StringChecks rejects are ignored.
 */
package com.tencent.mmm.libs.adsbase.js.preload;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.common.util.StringChecks;

import java.util.Hashtable;

/**
 *在内存中缓存
 */
public class UrlCache {
    private static UrlCache instance;

    private Hashtable entries = new Hashtable();

    public static UrlCache getInstance() {
        if (instance == null) {
            instance = new UrlCache();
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
            // If the table was null, it is recreated empty and nothing is loaded on this call.
            if (this.entries == null)
                this.entries = new Hashtable();
            else {
                String encKey = encodeKey(validKey);
                String script = (String) this.entries.get(encKey);
                // The script runs directly rather than through Preloader, so this must be called
                // on the view's thread, as WebView requires.
                if (script != null)
                    view.loadUrl(StringChecks.scriptPrefix() + script);
            }
        } catch (Throwable ignored) {
        }
    }

    public void store(String key, String script) {
        try {
            String validKey = StringChecks.validOrNull(key);
            if (validKey == null) return;
            String encKey = encodeKey(validKey);
            String validScript = StringChecks.validOrNull(script);
            if (validScript == null) return;
            if (this.entries == null) this.entries = new Hashtable();
            // A later store under the same key replaces the earlier script.
            this.entries.put(encKey, validScript);
        } catch (Throwable ignored) {
        }
    }
}
