package com.tencent.mmm.libs.adsbase.event.callback;

import com.tencent.mmm.libs.common.net.download.task.DownloadTask;

/**
 * Events about a downloaded app after its download: the package was installed, or the task ended.
 */
public interface DispatchListener {
    public void onInstalled(String packageName, DownloadTask task);

    public void onEnd(String action, DownloadTask task);
}
