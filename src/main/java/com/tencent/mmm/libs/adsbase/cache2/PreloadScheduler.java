package com.tencent.mmm.libs.adsbase.cache2;

import android.content.Context;

import com.tencent.mmm.libs.common.ui.notice.toast.BaseToast;
import com.tencent.mmm.libs.common.util.StringChecks;

import java.util.List;
import java.util.Timer;

/**
 * Loads cached banner entries one after another on a timer and removes each entry from the store
 * once the next one is due.
 */
public class PreloadScheduler {
    Context appContext;
    private Timer timer;
    BaseToast adLoader;
    private static PreloadScheduler instance;

    public PreloadScheduler(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Not synchronized, unlike RecordStore.getInstance.
     */
    public static PreloadScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadScheduler(context);
        }

        return instance;
    }

    /**
     * Does nothing once stop() has cancelled and cleared the timer.
     */
    private void scheduleTask(CacheEntry current, CacheEntry next, long delay) {
        if (this.timer != null) {
            this.timer.schedule(new PreloadTask(this, current, next), delay);
        }

    }

    /**
     * Stops only the most recently created loader; each PreloadCallback replaces adLoader.
     */
    public void stop() {
        try {
            if (this.adLoader != null) {
                this.adLoader.cancel();
            }

            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
        } catch (Throwable e) {
        }

    }

    /**
     * With 3 usable entries, loads run at 0, 3500 and 7000 ms, and a final task at 10500 ms
     * removes the third.
     */
    public void start() {
        try {
            List entries = RecordStore.getInstance(this.appContext).loadAll();
            if (entries != null && !entries.isEmpty()) {
                if (this.timer == null) {
                    this.timer = new Timer();
                }

                CacheEntry last = null;

                // Entries are loaded 3.5 s apart; each task also removes the entry loaded before it.
                for (int i = 0; i < entries.size(); ++i) {
                    if (entries.get(i) != null && !StringChecks.isAnyEmpty(new String[]{((CacheEntry) entries.get(i)).getValue()})) {
                        // The entry loaded before this one is removed; one with an empty value is
                        // never loaded and stays.
                        CacheEntry previous = last;
                        last = (CacheEntry) entries.get(i);
                        this.scheduleTask(previous, last, i * 3500);
                    }
                }

                // The delay uses the full list size, so it comes after every load task. If no
                // entry had a value, last is null and this task does nothing.
                this.scheduleTask(last, null, entries.size() * 3500);
            }
        } catch (Throwable e) {
        }
    }
}
