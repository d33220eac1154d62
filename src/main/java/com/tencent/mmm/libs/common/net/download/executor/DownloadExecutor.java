package com.tencent.mmm.libs.common.net.download.executor;

import com.tencent.mmm.libs.common.net.pool.core.PoolListener;
import com.tencent.mmm.libs.common.net.pool.core.TaskPool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool of two named threads for download tasks. Its listener hears each task before it runs and
 * after it ended, so that a finished download no longer counts as running.
 */
public class DownloadExecutor extends ThreadPoolExecutor implements TaskPool {
    private PoolListener listener;

    public DownloadExecutor(final String poolName) {
        super(2, 2, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, poolName);
                thread.setDaemon(true);
                return thread;
            }
        });
        allowCoreThreadTimeOut(true);
    }

    @Override
    public void setListener(PoolListener listener) {
        this.listener = listener;
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        if (this.listener != null) {
            this.listener.onTaskStart(t, r);
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        if (this.listener != null) {
            this.listener.onTaskEnd(r, t);
        }
    }
}
