/*
 * The chrome client that WebViewUtils hands out. It inherits the location prompt, database quota
 * growth and safe JavaScript dialogs, and adds app cache quota growth. Its video and custom-view
 * overrides only call WebChromeClient's implementations.
 */
package com.tencent.mmm.libs.adsbase.webview3;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebStorage;

import com.tencent.mmm.libs.adsbase.web.view.host.WebHost;

class VideoChromeClient extends GeolocationChromeClient
{
    VideoChromeClient(WebHost host) {
        super(host);
    }

    /**
     * Returns null when construction throws.
     */
    static VideoChromeClient create(WebHost host) {
        VideoChromeClient client = null;
        try {
            client = new VideoChromeClient(host);
        }
        catch (Throwable ignorable) {
        }
        return client;
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        return super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return super.getVideoLoadingProgressView();
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    /* 필요한 용량의 두 배로 캐시 한도를 올립니다. */
    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage,
                                         long quota, WebStorage.QuotaUpdater quotaUpdater) {
        // For example, a requiredStorage of 4,000,000 bytes raises the quota to 8,000,000 whatever
        // the current quota is; update failures are swallowed.
        long newQuota = requiredStorage * 2;
        try {
            quotaUpdater.updateQuota(newQuota);
        }
        catch (Throwable ignored) {
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }
}
