/*
 * Hands a task to the shared TaskExecutor instance and discards any Exception thrown while
 * submitting it.
 */
package com.tencent.mmm.libs.core;

import com.tencent.mmm.libs.common.util.TaskExecutor;

public class SafeExecutor {

    public static void post(Runnable task) {
        try {
            TaskExecutor.getInstance().execute(task);
        } catch (Exception e) {

        }
    }

}
