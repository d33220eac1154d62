package com.tencent.mmm.libs.adsbase.event.callback;

import com.tencent.mmm.libs.common.net.download.task.DownloadTask;

/**
 * Decides whether a CallbackDispatcher hands an event on to its listeners.
 */
public interface DispatchFilter {
    public boolean allowStart(String action, DownloadTask task);

    public boolean allowEnd(String action, DownloadTask task);
}
