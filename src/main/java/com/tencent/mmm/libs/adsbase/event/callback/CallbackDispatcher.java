package com.tencent.mmm.libs.adsbase.event.callback;

import com.tencent.mmm.libs.common.net.download.task.DownloadTask;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the dispatch events of a download to its listeners, when its filter allows them.
 */
public class CallbackDispatcher {
    private DispatchFilter filter;
    private CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public CallbackDispatcher(DispatchFilter filter) {
        this.filter = filter;
    }

    public boolean addListener(DispatchListener listener) {
        return listener != null && this.listeners.addIfAbsent(listener);
    }

    public void notifyStart(String action, DownloadTask task) {
        if (this.filter != null && !this.filter.allowStart(action, task)) {
            return;
        }
        for (Object listener : this.listeners) {
            try {
                ((DispatchListener) listener).onInstalled(action, task);
            } catch (Throwable t) {
            }
        }
    }
}
