package com.tencent.mmm.libs.adsbase.task;

import android.content.Context;

public class TaskStarter {

    private Context context;

    public TaskStarter(Context context) {
        this.context = context;
    }

    public void start() {
        try {
            TaskQueue.getInstance().clear();
            TaskStore.getInstance(this.context).clearExpired();

            TaskWorker worker = TaskWorker.getInstance(this.context);
            worker.runPending();
        } catch (Throwable err) {
        }
    }
}
