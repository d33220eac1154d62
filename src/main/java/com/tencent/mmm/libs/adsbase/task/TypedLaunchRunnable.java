package com.tencent.mmm.libs.adsbase.task;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;

final class TypedLaunchRunnable implements Runnable {
    final Context context;
    final JsConfigInfo request;
    final int[] positions;

    TypedLaunchRunnable(Context context, JsConfigInfo request, int[] positions) {
        this.context = context;
        this.request = request;
        this.positions = positions;
    }

    @Override
    public void run() {
        TaskLauncher.runWithTypes(context, request, positions);
    }
}
