/*
 * Public entry points that build and set up this package's WebView clients and settings. Each one
 * swallows any failure and returns null or does nothing instead.
 */
package com.tencent.mmm.libs.adsbase.webview3;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.tencent.mmm.libs.adsbase.web.view.host.WebHost;
import com.tencent.mmm.libs.adsbase.webview2.UrlLoadListener;
import com.tencent.mmm.libs.common.device.DeviceInfo;

public class WebViewUtils
{
    /** SDK 버전을 돌려줍니다. 실패하면 1을 돌려줍니다. */
    public static int getSdkVersion() {
        int sdkVersion = 1;
        try {
            sdkVersion = DeviceInfo.getSdkVersion();
        }
        catch (Throwable ignorable) {
        }
        return sdkVersion;
    }

    public static WebChromeClient createChromeClient(Context context, WebHost host) {
        WebChromeClient client = null;
        try {
            // Always a VideoChromeClient, or null if creation fails.
            client = VideoChromeClient.create(host);
        }
        catch (Throwable ignorable) {
        }
        return client;
    }

    /** SDK 버전이 8 이상이면 ModernWebViewClient를, 아니면 LegacyWebViewClient를 만듭니다. */
    public static WebViewClient createWebViewClient(final UrlLoadListener listener) {
        WebViewClient client = null;
        try {
            // SDK 7, or a failed version lookup (which reports 1), chooses the legacy client; 8 or
            // above chooses the modern one. In the shown code both clients forward the same
            // callbacks.
            if (getSdkVersion() >= 8) {
                client = ModernWebViewClient.create(listener);
            }
            else {
                client = LegacyWebViewClient.create(listener);
            }
        } catch (Throwable ignored) {
        }
        return client;
    }

    /** activity 전환에 fade 효과를 적용합니다. */
    public static void applyFadeTransition(final Context context) {
        // A context that is not an Activity throws ClassCastException here; it is caught, so no
        // transition is applied.
        try {
            ((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Throwable ignored) {
        }
    }

    /** DOM 저장소와 애플리케이션 캐시를 켭니다. */
    public static void applyWebSettings(final Context context, WebSettings settings) {
        try {
            WebSettingsHelper.applySettings(context, settings);
        }
        catch (Throwable ignorable) {
        }
    }
}
