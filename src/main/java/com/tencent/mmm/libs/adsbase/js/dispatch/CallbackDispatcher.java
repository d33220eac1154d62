/*
 * Shared fan-out point for results of background work: callers register PairCallback listeners on
 * the single instance, and each onResult call forwards the same key and value to every registered
 * listener. The listener set is guarded by the instance lock, while delivery runs on a snapshot
 * copy outside it. Listeners are called directly when onResult runs on the main thread; otherwise
 * each is wrapped in a NotifyTask and posted through TaskExecutor. Exceptions are swallowed, so
 * one failing listener does not stop the rest.
 */
package com.tencent.mmm.libs.adsbase.js.dispatch;

import com.tencent.mmm.libs.adsbase.js.callback.PairCallback;
import com.tencent.mmm.libs.common.util.TaskExecutor;

import java.util.HashSet;
import java.util.Iterator;

/**
 *
 后台任务完成后存如的callback
 */
public class CallbackDispatcher implements PairCallback {

    private static CallbackDispatcher instance;
    private HashSet listeners;

    public static synchronized CallbackDispatcher getInstance() {
        if (instance == null) instance = new CallbackDispatcher();
        return instance;

    }

    /**
     * Created lazily on first use; every caller already holds the instance lock.
     */
    private synchronized HashSet getListeners() {
        if (this.listeners == null) this.listeners = new HashSet();
        return this.listeners;
    }

    /**
     * Being a HashSet, adding the same listener twice keeps one entry, so it is notified once per
     * result.
     */
    public synchronized void addListener(PairCallback listener) {
        if (listener == null) return;
        try {
            HashSet set = getListeners();
            if (set == null) return;
            set.add(listener);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onResult(String key, String value) {
        try {
            HashSet set;
            // a copy, so that listeners added or removed meanwhile do not break the iteration
            synchronized (this) {
                set = new HashSet(getListeners());
            }
            Iterator its = set.iterator();

            while (true) {
                if (its.hasNext()) {
                    PairCallback listener = (PairCallback) its.next();
                    if (listener != null) try {
                        // Off the main thread, each listener gets its own posted task, so delivery
                        // may finish after onResult returns.
                        if (TaskExecutor.isMainThread()) {
                            listener.onResult(key, value);
                        } else
                            TaskExecutor.getInstance().post(new NotifyTask(this, listener, key, value));
                    } catch (Throwable ignored) {
                    }
                } else break;
            }
        } catch (Throwable ignored) {
        }
    }

    public synchronized void removeListener(PairCallback listener) {
        if (listener == null) return;
        try {
            HashSet set = getListeners();
            if (set == null) return;
            set.remove(listener);
        } catch (Throwable ignored) {
        }
    }
}
