package com.tencent.mmm.libs.adsbase.cache2;

import com.tencent.mmm.libs.common.util.TaskExecutor;

import java.util.TimerTask;

/**
 * One timer tick: removes the previous entry from the store, then starts loading the next entry.
 */
class PreloadTask extends TimerTask {
    final CacheEntry current;
    final CacheEntry next;
    final PreloadScheduler owner;

    PreloadTask(PreloadScheduler owner, CacheEntry current, CacheEntry next) {
        this.owner = owner;
        this.current = current;
        this.next = next;
    }

    @Override
    public void run() {
        // Removal matches by key, so an entry with a null key stays in the store.
        if (this.current != null) {
            RecordStore.getInstance(this.owner.appContext).removeEntry(this.current);
        }

        if (this.next != null) {
            // The load runs on the main thread rather than on the Timer thread.
            TaskExecutor.getInstance().post(new PreloadCallback(this));
        }

    }
}
