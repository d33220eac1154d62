package com.tencent.mmm.libs.common.net.download.listener;

import com.tencent.mmm.libs.common.net.download.error.DownloadError;
import com.tencent.mmm.libs.common.net.download.task.DownloadTask;

/**
 * The events of a DownloadTask: added, started, paused (pending), progress with the bytes received
 * and the milliseconds they took, complete, finished (after complete), failed and cancelled.
 */
public interface TaskListener {
    public void onAdded(DownloadTask task);

    public void onStart(DownloadTask task);

    public void onPending(DownloadTask task, long bytesCompleted, long bytesTotal, int percent);

    public void onProgress(DownloadTask task, long bytesCompleted, long bytesTotal, int percent, long bytes, long duration);

    public void onComplete(DownloadTask task);

    public void onFinish(DownloadTask task);

    public void onError(DownloadTask task, DownloadError error);

    public void onCancel(DownloadTask task);
}
