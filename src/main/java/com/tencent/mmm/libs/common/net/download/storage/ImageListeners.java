/*
 * Keeps ImageListener objects without duplicates and fans image load results out to them. Each
 * notify call wraps its loop in a Runnable that runs at once when already on the main thread and
 * is otherwise posted through TaskExecutor. The copy-on-write list lets a loop walk a snapshot
 * while listeners remove themselves, and each listener's throwable is swallowed so the others are
 * still told.
 */
package com.tencent.mmm.libs.common.net.download.storage;

import android.graphics.Bitmap;

import com.tencent.mmm.libs.common.net.download.listener.ImageListener;
import com.tencent.mmm.libs.common.util.TaskExecutor;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered image listeners. Each event reaches them on the main thread; a listener may remove
 * itself while it is told.
 */
public class ImageListeners {
    private CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public void add(ImageListener listener) {
        if (listener != null) {
            // addIfAbsent compares with equals, so adding one listener twice keeps a single entry,
            // and it is told once per event.
            this.listeners.addIfAbsent(listener);
        }
    }

    public void remove(ImageListener listener) {
        this.listeners.remove(listener);
    }

    public void notifyLoaded(final String url, final Bitmap bitmap) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                // The loop walks the list as it was when the loop began; a listener removed during
                // the loop still hears this event.
                for (Object listener : listeners) {
                    try {
                        ((ImageListener) listener).onLoadSuccess(url, bitmap);
                    } catch (Throwable t) {
                    }
                }
            }
        });
    }

    public void notifyFailed(final String url) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    try {
                        ((ImageListener) listener).onLoadFailed(url);
                    } catch (Throwable t) {
                    }
                }
            }
        });
    }

    /** The listeners take no progress: nothing is told. */
    public void notifyProgress(String url) {
    }

    private static void onMainThread(Runnable task) {
        if (TaskExecutor.isMainThread()) {
            task.run();
        } else {
            // A posted event runs later, after this method has returned, with the url and bitmap
            // captured at the time of the call.
            TaskExecutor.getInstance().post(task);
        }
    }
}
