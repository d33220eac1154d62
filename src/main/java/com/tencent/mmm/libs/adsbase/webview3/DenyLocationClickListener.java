package com.tencent.mmm.libs.adsbase.webview3;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

class DenyLocationClickListener implements DialogInterface.OnClickListener
{
    final GeolocationChromeClient outer;
    final GeolocationPermissions.Callback callback;
    final String origin;

    DenyLocationClickListener(GeolocationChromeClient outerObj, GeolocationPermissions.Callback cb, String loc) {
        this.outer = outerObj;
        this.callback = cb;
        this.origin = loc;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            this.callback.invoke(this.origin, false, false);
            System.currentTimeMillis();
            dialog.cancel();
        } catch (Throwable ignored) {
        }
    }
}
