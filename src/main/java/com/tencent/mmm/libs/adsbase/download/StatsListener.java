package com.tencent.mmm.libs.adsbase.download;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.event.callback.DispatchListener;
import com.tencent.mmm.libs.common.net.download.error.DownloadError;
import com.tencent.mmm.libs.common.net.download.listener.TaskListener;
import com.tencent.mmm.libs.common.net.download.task.DownloadTask;

/**
 * The statistics side of a download. The tracking reports themselves are sent by DownloadManager2's
 * start, pause and complete hooks through TaskLauncher, so no event here sends anything more.
 */
class StatsListener implements TaskListener, DispatchListener {
    private Context context;

    public StatsListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onAdded(DownloadTask task) {
    }

    @Override
    public void onStart(DownloadTask task) {
    }

    @Override
    public void onPending(DownloadTask task, long bytesCompleted, long bytesTotal, int percent) {
    }

    @Override
    public void onProgress(DownloadTask task, long bytesCompleted, long bytesTotal, int percent, long bytes, long duration) {
    }

    @Override
    public void onComplete(DownloadTask task) {
    }

    @Override
    public void onError(DownloadTask task, DownloadError error) {
    }

    @Override
    public void onCancel(DownloadTask task) {
    }

    @Override
    public void onFinish(DownloadTask task) {
    }

    @Override
    public void onInstalled(String packageName, DownloadTask task) {
    }

    @Override
    public void onEnd(String action, DownloadTask task) {
    }
}
