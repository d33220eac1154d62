/*
 * Posted through TaskExecutor by ZipExtractor to deliver onStart to its listener.
 */
package com.tencent.mmm.libs.zip.extract;

class StartNotifier implements Runnable {
    final ZipExtractor owner;

    StartNotifier(ZipExtractor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onStart();
    }
}
