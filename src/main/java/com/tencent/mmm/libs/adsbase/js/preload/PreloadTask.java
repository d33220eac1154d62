/*
 * Fetches script text for a URL and injects it into a WebView. It reads PersistentStringCache
 * first, downloads with ContentLoader only on a miss and stores the download with a fixed lifetime
 * value. The text is then prefixed by StringChecks.scriptPrefix and posted to the view as a
 * LoadUrlTask, because run itself executes on a background executor.
 */
package com.tencent.mmm.libs.adsbase.js.preload;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.mmm.libs.adsbase.jsbridge.cache.PersistentStringCache;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.core.network.loader.ContentLoader;

 final class PreloadTask implements Runnable {
    final Context context;
    final String url;
    final WebView view;

    PreloadTask(Context context, String url, WebView view) {
        this.context = context;
        this.url = url;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            String js = PersistentStringCache.getCachedString(this.context, this.url, null);
            if (js == null) {
                js = ContentLoader.load(this.context, this.url);
                // A failed download is not cached, so a later run tries the network again.
                if (js != null) PersistentStringCache.putCachedString(this.context, this.url, js, 1296000000L);
            }
            if (js != null) {
                String newUrl = StringChecks.scriptPrefix() + js;
                this.view.post(new LoadUrlTask(this, newUrl));
            }
        } catch (Throwable ignored) {
        }
    }
}
