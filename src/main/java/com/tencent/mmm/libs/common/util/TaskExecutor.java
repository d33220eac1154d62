package com.tencent.mmm.libs.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks on the main thread ({@link #post}, {@link #postDelayed}) or on a background pool
 * ({@link #execute}, {@link #submit}).
 */
public class TaskExecutor {

    private static TaskExecutor instance;

    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskExecutor");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Queues the task on the main thread; false if it could not be queued. */
    public boolean post(Runnable task) {
        return task != null && new Handler(Looper.getMainLooper()).post(task);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return task != null && new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    public void execute(Runnable task) {
        submit(task);
    }

    /** Runs the task on the background pool; false if it was not accepted. */
    public boolean submit(Runnable task) {
        if (task == null) {
            return false;
        }
        try {
            pool.execute(task);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
