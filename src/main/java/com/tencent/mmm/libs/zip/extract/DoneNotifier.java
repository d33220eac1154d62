/*
 * Carries the entry and failure counts so ZipExtractor can post onDone to its listener; the
 * owner's listener field is read when run executes, not when the notifier is built.
 */
package com.tencent.mmm.libs.zip.extract;

class DoneNotifier implements Runnable {
    final ZipExtractor owner;
    final int doneCount;
    final int failedCount;

    DoneNotifier(ZipExtractor owner, int doneCount, int failedCount) {
        this.owner = owner;
        this.doneCount = doneCount;
        this.failedCount = failedCount;
    }

    @Override
    public void run() {
        this.owner.listener.onDone(doneCount, failedCount);
    }
}
