package com.tencent.mmm.libs.core;

import com.tencent.mmm.libs.base.concurrent.pool.TaskExecutor;

public class SafeExecutor {

    public static void post(Runnable task) {
        try {
            TaskExecutor.getInstance().execute(task);
        } catch (Exception e) {

        }
    }

}
