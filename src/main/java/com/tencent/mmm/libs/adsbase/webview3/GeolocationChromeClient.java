/*
 * Adds two WebChromeClient decisions to the safe JavaScript-dialog handling: growth of the storage
 * quota and web location permission. A location request becomes a three-button dialog on the
 * host's Activity, and the dialog's listeners answer WebView's callback.
 */
package com.tencent.mmm.libs.adsbase.webview3;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;

import com.tencent.mmm.libs.adsbase.web.view.host.WebHost;

class GeolocationChromeClient extends SafeChromeClient
{
    GeolocationChromeClient(WebHost host) {
        super(host);
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                        long estimatedSize, long totalUsedQuota,
                                        WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the estimated size regardless of the current quota: an estimate of
        // 1,048,576 bytes yields 2,097,152. A failing update is swallowed.
        long newQuota = estimatedSize * 2;
        try {
            quotaUpdater.updateQuota(newQuota);
        }
        catch (Throwable ignored) {
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        try {
            // Without an Activity no dialog can be shown, so the request is denied and the refusal
            // is not remembered.
            Activity activity = host.getActivity();
            try {
                if (activity != null) {
                    // Positive allows once, neutral allows and remembers, and negative denies; the
                    // message embeds the origin through String.format.
                    new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle("")
                            .setMessage(String.format("\u7ad9\u70b9 %s \u60f3\u83b7\u5f97\u60a8\u7684\u4f4d\u7f6e\u4fe1\u606f,\u662f\u5426\u5141\u8bb8?", origin))
                            .setPositiveButton("", new AllowOnceClickListener(this, callback, origin))
                            .setNeutralButton("", new AllowPersistentClickListener(this, callback, origin))
                            .setNegativeButton("", new DenyLocationClickListener(this, callback, origin)).create().show();
                }
                else {
                    callback.invoke(origin, false, false);
                }
            } catch (Throwable ignored) {
            }
            // Reached after either branch, including when building or showing the dialog threw.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        } catch (Throwable ignored) {
        }
    }
}
