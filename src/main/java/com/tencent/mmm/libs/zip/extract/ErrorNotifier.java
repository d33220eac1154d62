/*
 * Posted through TaskExecutor by ZipExtractor to deliver onError to its listener.
 */
package com.tencent.mmm.libs.zip.extract;

class ErrorNotifier implements Runnable {
    final ZipExtractor owner;

    ErrorNotifier(ZipExtractor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.listener.onError();
    }
}
