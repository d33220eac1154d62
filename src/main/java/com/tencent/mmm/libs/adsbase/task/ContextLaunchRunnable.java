package com.tencent.mmm.libs.adsbase.task;

import android.content.Context;

final class ContextLaunchRunnable implements Runnable {
    final Context context;

    ContextLaunchRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        TaskLauncher.startIfIdle(context);
    }
}
