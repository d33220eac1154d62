/*
 * Receives ZipExtractor's start, percentage progress, total and failed counts, and whole-archive
 * error.
 */
package com.tencent.mmm.libs.zip.extract;

public interface ExtractListener {
    public abstract void onStart();

    public abstract void onProgress(int progress);

    public abstract void onDone(int done, int failed);

    public abstract void onError();
}
