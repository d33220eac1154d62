/*
 * Holds one progress percentage so ZipExtractor can post onProgress to its listener through
 * TaskExecutor.
 */
package com.tencent.mmm.libs.zip.extract;

class ProgressNotifier implements Runnable {
    final ZipExtractor owner;
    final int progress;

    ProgressNotifier(ZipExtractor owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.owner.listener.onProgress(progress);
    }
}
