package com.tencent.mmm.libs.common.net.download.task;

import android.util.SparseArray;

import com.tencent.mmm.libs.common.net.download.info.DownloadInfo;

import java.io.File;

/**
 * One download: its title, its URL (the subtitle), the expected size and the timeout, the folder and
 * file it is written to, and the params, extras and tag that its owner gives it. A task of a
 * download manager (DefaultDownloadTask) also carries its DownloadInfo and runs in the manager's
 * pool; a plain task is run by BaseCache, and its own run does nothing.
 */
public class DownloadTask implements Runnable {
    private String title;
    private String subtitle;
    private String description;
    private long fileSize;
    private int timeout;
    private File destFile;
    private File file;
    private String tag;
    private SparseArray params = new SparseArray();
    private SparseArray extras = new SparseArray();
    private DownloadInfo info;
    private boolean firstTask;

    public DownloadTask(String title, String url, long fileSize, int timeout) {
        this.title = title;
        this.subtitle = url;
        this.fileSize = fileSize;
        this.timeout = timeout;
    }

    protected DownloadTask(DownloadInfo info) {
        this(null, info.getUrl(), info.getSize(), 0);
        this.info = info;
        this.file = info.getFile();
    }

    public DownloadInfo getInfo() {
        return this.info;
    }

    /** Set on the first task that a manager submits. */
    public void setFirstTask(boolean firstTask) {
        this.firstTask = firstTask;
    }

    @Override
    public void run() {
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public File getDestFile() {
        return this.destFile;
    }

    public void setDestFile(File destFile) {
        this.destFile = destFile;
    }

    public File getFile() {
        return this.file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public SparseArray getParams() {
        return this.params;
    }

    public void putParam(int key, TaskParam param) {
        this.params.put(key, param);
    }

    public Object getExtra(int key) {
        return this.extras.get(key);
    }

    public void putExtra(int key, Object value) {
        this.extras.put(key, value);
    }
}
