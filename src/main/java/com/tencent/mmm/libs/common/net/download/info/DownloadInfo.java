package com.tencent.mmm.libs.common.net.download.info;

import com.tencent.mmm.libs.common.net.download.listener.CacheEntry;

import java.io.File;

/**
 * What to download: the URL, the file it goes to (set from the manager's store), the expected size
 * (0 or less when unknown) and the expected checksum (empty when none). Two infos of one URL are
 * the same download.
 */
public class DownloadInfo implements CacheEntry {
    private String url;
    private File file;
    private long size;
    private String checksum;

    public DownloadInfo(String url) {
        this(url, 0L, null);
    }

    public DownloadInfo(String url, long size, String checksum) {
        this.url = url;
        this.size = size;
        this.checksum = checksum;
    }

    public String getUrl() {
        return this.url;
    }

    public File getFile() {
        return this.file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getSize() {
        return this.size;
    }

    public String getChecksum() {
        return this.checksum;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadInfo && (this.url == null ? ((DownloadInfo) o).url == null : this.url.equals(((DownloadInfo) o).url));
    }

    @Override
    public int hashCode() {
        return this.url == null ? 0 : this.url.hashCode();
    }
}
