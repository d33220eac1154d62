/*
 * Positive-button handler for the location prompt; it grants the requesting origin access for this
 * request without remembering the choice.
 */
package com.tencent.mmm.libs.adsbase.webview3;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

class AllowOnceClickListener implements DialogInterface.OnClickListener
{
    final GeolocationChromeClient outer;
    final GeolocationPermissions.Callback callback;
    final String origin;

    AllowOnceClickListener(GeolocationChromeClient outer, GeolocationPermissions.Callback callback, String origin) {
        this.outer = outer;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Calls invoke(origin, allow=true, retain=false), passing the grant before the dialog
            // is cancelled.
            this.callback.invoke(this.origin, true, false);
            dialog.cancel();
        } catch (Throwable ignored) {
        }
    }
}
