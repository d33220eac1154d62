package com.tencent.mmm.libs.adsbase.task;

import android.content.Context;

final class TaskLaunchRunnable implements Runnable {
    final Context context;
    final AdTask task;

    TaskLaunchRunnable(Context context, AdTask task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public void run() {
        TaskLauncher.runTask(context, task);
    }
}
