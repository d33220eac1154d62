package com.tencent.mmm.libs.adsbase.download.base;

import android.content.Context;
import android.os.Environment;

import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.common.net.download.error.DownloadError;
import com.tencent.mmm.libs.common.net.download.listener.TaskListener;
import com.tencent.mmm.libs.common.net.download.task.DownloadTask;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.util.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download engine of the ads part. Each submitted DownloadTask runs on a background thread: its
 * URL (the task's subtitle) is fetched over HTTP into its file, and the TaskListeners hear of it.
 * A transfer cut off after some bytes is paused and its file kept, so that a later submit with
 * resume continues it; one that gets no answer fails. The subclass decides through the hooks
 * which events go on to the listeners.
 */
public abstract class BaseCache {
    private static final long PROGRESS_INTERVAL = 300L;

    protected Context appContext;
    private CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    private Set running = Collections.synchronizedSet(new HashSet());

    protected BaseCache(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public boolean addTaskListener(TaskListener listener) {
        return listener != null && this.listeners.addIfAbsent(listener);
    }

    /** Whether an earlier file of the task may be dropped before it is downloaded again. */
    public abstract boolean deleteCacheEntry(DownloadTask task);

    public abstract boolean onDownloadPaused(DownloadTask task);

    public abstract boolean onDownloadStarted(DownloadTask task);

    public abstract boolean onDownloadCompleted(DownloadTask task);

    public abstract boolean allowPause(DownloadTask task, long bytesCompleted, long bytesTotal, int percent);

    public abstract boolean allowProgress(DownloadTask task, long bytesCompleted, long bytesTotal, int percent, long bytes, long duration);

    public abstract boolean allowError(DownloadTask task, DownloadError err);

    /** Queues the task; false when it has no URL or its URL is being downloaded already. */
    public boolean submit(final DownloadTask task, final boolean resume) {
        if (task == null || StringChecks.isEmpty(task.getSubtitle()) || !this.running.add(task.getSubtitle())) {
            return false;
        }
        if (task.getFile() == null) {
            File dir = this.appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(this.appContext.getFilesDir(), "download");
            }
            task.setDestFile(dir);
            task.setFile(new File(dir, HashUtil.hash(task.getSubtitle()) + ".apk"));
        }
        for (Object listener : this.listeners) {
            try {
                ((TaskListener) listener).onAdded(task);
            } catch (Throwable t) {
            }
        }
        boolean queued = TaskExecutor.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    download(task, resume);
                } finally {
                    running.remove(task.getSubtitle());
                }
            }
        });
        if (!queued) {
            this.running.remove(task.getSubtitle());
        }
        return queued;
    }

    private void download(DownloadTask task, boolean resume) {
        if (onDownloadStarted(task)) {
            for (Object listener : this.listeners) {
                try {
                    ((TaskListener) listener).onStart(task);
                } catch (Throwable t) {
                }
            }
        }
        File file = task.getFile();
        long offset = resume && file.isFile() ? file.length() : 0L;
        long completed = offset;
        long received = -1L;
        long total = -1L;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(task.getSubtitle()).openConnection();
            if (task.getTimeout() > 0) {
                connection.setConnectTimeout(task.getTimeout());
                connection.setReadTimeout(task.getTimeout());
            }
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                completed = 0L;
                if (file.exists() && deleteCacheEntry(task)) {
                    file.delete();
                }
            } else if (code != HttpURLConnection.HTTP_PARTIAL || offset == 0) {
                fail(task, new DownloadError(code));
                return;
            }
            if (connection.getContentLength() >= 0) {
                total = completed + connection.getContentLength();
                task.setFileSize(total);
            }
            file.getParentFile().mkdirs();
            long start = System.currentTimeMillis();
            long lastReport = 0L;
            received = 0L;
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file, completed > 0);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    completed += count;
                    received += count;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL || completed == total) {
                        lastReport = now;
                        progress(task, completed, total, received, Math.max(1L, now - start));
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (total > 0 && completed < total) {
                pause(task, completed, total);
                return;
            }
        } catch (IOException e) {
            if (received > 0) {
                pause(task, completed, total);
            } else {
                fail(task, new DownloadError(DownloadError.IO_ERROR));
            }
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (onDownloadCompleted(task)) {
            for (Object listener : this.listeners) {
                try {
                    ((TaskListener) listener).onComplete(task);
                    ((TaskListener) listener).onFinish(task);
                } catch (Throwable t) {
                }
            }
        }
    }

    private static int percent(long completed, long total) {
        return total > 0 ? (int) (completed * 100 / total) : 0;
    }

    private void progress(DownloadTask task, long completed, long total, long bytes, long duration) {
        int percent = percent(completed, total);
        if (!allowProgress(task, completed, total, percent, bytes, duration)) {
            return;
        }
        for (Object listener : this.listeners) {
            try {
                ((TaskListener) listener).onProgress(task, completed, total, percent, bytes, duration);
            } catch (Throwable t) {
            }
        }
    }

    private void pause(DownloadTask task, long completed, long total) {
        int percent = percent(completed, total);
        if (!onDownloadPaused(task) || !allowPause(task, completed, total, percent)) {
            return;
        }
        for (Object listener : this.listeners) {
            try {
                ((TaskListener) listener).onPending(task, completed, total, percent);
            } catch (Throwable t) {
            }
        }
    }

    private void fail(DownloadTask task, DownloadError error) {
        if (!allowError(task, error)) {
            return;
        }
        for (Object listener : this.listeners) {
            try {
                ((TaskListener) listener).onError(task, error);
            } catch (Throwable t) {
            }
        }
    }
}
