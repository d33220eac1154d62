/*
 * Runs one HTTP download for a DownloadInfo and reports its outcome through a DownloadListener.
 * The constructor fills in the info's file from the store when none is set. run first asks the
 * listener whether the existing file is valid and skips the network if so. Otherwise it drops the
 * old entry, streams the response body into the file while reporting progress, then asks the
 * listener again to validate the result. A valid file is reported through onCheckCache and any
 * other outcome through onFinished with a result code.
 */
package com.tencent.mmm.libs.common.net.download.task;

import android.content.Context;

import com.tencent.mmm.libs.common.net.download.info.DownloadInfo;
import com.tencent.mmm.libs.common.net.download.listener.DownloadListener;
import com.tencent.mmm.libs.common.net.download.result.DownloadResult;
import com.tencent.mmm.libs.common.net.download.storage.CacheStorage;
import com.tencent.mmm.libs.common.net.download.store.DownloadStore;
import com.tencent.mmm.libs.common.util.FileUtils;
import com.tencent.mmm.libs.net.http.HttpConnector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Downloads the info's URL with an HTTP GET into the info's file (from the store). A file that is
 * already valid is not fetched again; a fetched file that is not valid counts as failed. A valid
 * file is reported by onCheckCache, a failure by onFinished. With a cache storage, the old file is
 * dropped from it before the download.
 */
public class DefaultDownloadTask extends DownloadTask {
    private Context context;
    private CacheStorage cacheStorage;
    private DownloadListener listener;

    public DefaultDownloadTask(Context context, DownloadStore store, DownloadInfo info, CacheStorage cacheStorage, DownloadListener listener) {
        // withFile must run inside the super call, because DownloadTask's constructor copies
        // info.getFile() into its own file field.
        super(withFile(info, store));
        this.context = context;
        this.cacheStorage = cacheStorage;
        this.listener = listener;
    }

    private static DownloadInfo withFile(DownloadInfo info, DownloadStore store) {
        if (info.getFile() == null) {
            info.setFile(store.getFile(info.getUrl(), null));
        }
        return info;
    }

    @Override
    public void run() {
        DownloadInfo info = getInfo();
        if (this.listener.isCacheValid(info)) {
            this.listener.onCheckCache(info);
            return;
        }
        if (this.cacheStorage != null) {
            // The old file is dropped only after the cache check failed, so a valid file is kept;
            // the delete's result is ignored.
            this.cacheStorage.delete(info);
        }
        this.listener.onStart(info);
        // Starting at IO_ERROR makes a failure before the status is read report a transfer error;
        // a status other than 200 skips the body and is reported as that status.
        int code = DownloadResult.IO_ERROR;
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = HttpConnector.openConnection(this.context, info.getUrl());
            code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // getContentLength gives -1 when the server sends no length, and that -1 reaches
                // the progress callbacks as total.
                long total = connection.getContentLength();
                File file = FileUtils.createFile(info.getFile());
                in = connection.getInputStream();
                out = new FileOutputStream(file);
                long start = System.currentTimeMillis();
                long processed = 0L;
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    processed += n;
                    // Elapsed time is floored at 1 ms so the division cannot be by zero; speed is
                    // bytes per second, e.g. 16384 bytes after 200 ms gives 81920.
                    long elapsed = Math.max(1L, System.currentTimeMillis() - start);
                    int speed = (int) (processed * 1000L / elapsed);
                    this.listener.onProgress(info, processed, total, speed);
                    this.listener.onDownloadProgress(info, processed, total, speed, elapsed, n);
                }
                // The file is closed before validation so the listener checks complete content,
                // and out is nulled so finally does not close it again.
                out.close();
                out = null;
                if (this.listener.isCacheValid(info)) {
                    this.listener.onCheckCache(info);
                    return;
                }
                // A fetched file that fails validation is deleted, and INVALID_FILE is reported.
                info.getFile().delete();
                code = DownloadResult.INVALID_FILE;
            }
        } catch (Exception e) {
            // A cut-off transfer leaves no part file that could pass as a valid one later.
            close(out);
            out = null;
            info.getFile().delete();
            // This overwrites any status already read, so a transfer cut off after a 200 reports
            // IO_ERROR.
            code = DownloadResult.IO_ERROR;
        } finally {
            close(in);
            close(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
        this.listener.onFinished(info, new DownloadResult(code));
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception e) {
            }
        }
    }
}
