package com.tencent.mmm.libs.common.net.pool.core;

/**
 * Runs tasks on its own threads and tells its listener when each starts and ends.
 */
public interface TaskPool {
    public void setListener(PoolListener listener);

    public void execute(Runnable task);
}
