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
            String url = StringChecks.validOrNull(key);
            if (url == null) return;
            if (this.entries == null)
                this.entries = new Hashtable();
            String encKey = encodeKey(url);
            String js = (String) this.entries.get(encKey);
            if (js != null) {
                Preloader.preload(
                        context.getApplicationContext(), view, js);
            }
        } catch (Throwable localThrowable) {
        }
    }

    public void store(String url, String script) {
        try {
            String _url = StringChecks.validOrNull(url);
            if (_url == null) return;
            String _script = StringChecks.validOrNull(script);
            if (_script == null) return;
            if (this.entries == null) this.entries = new Hashtable();
            this.entries.put(encodeKey(_url), _script);
        } catch (Throwable localThrowable) {
        }
    }
}
