package com.tencent.mmm.libs.adsbase.task;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;

final class TypedLaunchRunnable implements Runnable {
    final Context context;
    final JsConfigInfo request;
    final int[] types;

    TypedLaunchRunnable(Context context, JsConfigInfo request, int[] types) {
        this.context = context;
        this.request = request;
        this.types = types;
    }

    @Override
    public void run() {
        TaskLauncher.runWithTypes(context, request, types);
    }
}
