package com.tencent.mmm.libs.common.net.pool.core;

/**
 * Hears a pool's tasks: before one runs, and after it ended (the error is null when it ended
 * normally).
 */
public interface PoolListener {
    public void onTaskStart(Thread thread, Runnable task);

    public void onTaskEnd(Runnable task, Throwable error);
}
