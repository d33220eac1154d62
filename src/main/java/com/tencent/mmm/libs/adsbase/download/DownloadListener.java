package com.tencent.mmm.libs.adsbase.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.mmm.libs.adsbase.event.callback.DispatchListener;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.common.net.download.error.DownloadError;
import com.tencent.mmm.libs.common.net.download.listener.TaskListener;
import com.tencent.mmm.libs.common.net.download.task.DownloadTask;

import java.util.HashMap;

/**
 * Watches for the install of each downloaded app: once its package is added, the download's
 * "installed" event goes to DownloadManager2's dispatch listeners.
 */
class DownloadListener implements TaskListener, DispatchListener {
    private Context context;
    private HashMap completed = new HashMap();
    private BroadcastReceiver receiver;

    public DownloadListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onComplete(DownloadTask task) {
        try {
            String packageName = ((JsPageModel) task.getExtra(-1)).getAd().getAppDetails().getPackageName();
            synchronized (this) {
                this.completed.put(packageName, task);
                if (this.receiver == null) {
                    this.receiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
                            DownloadTask task;
                            synchronized (DownloadListener.this) {
                                task = (DownloadTask) completed.get(packageName);
                            }
                            if (task != null) {
                                DownloadManager2.getInstance(context).dispatchEvent(packageName, task);
                            }
                        }
                    };
                    IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
                    filter.addDataScheme("package");
                    this.context.registerReceiver(this.receiver, filter);
                }
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public synchronized void onInstalled(String packageName, DownloadTask task) {
        this.completed.remove(packageName);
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
    public void onError(DownloadTask task, DownloadError error) {
    }

    @Override
    public void onCancel(DownloadTask task) {
    }

    @Override
    public void onFinish(DownloadTask task) {
    }

    @Override
    public void onEnd(String action, DownloadTask task) {
    }
}
