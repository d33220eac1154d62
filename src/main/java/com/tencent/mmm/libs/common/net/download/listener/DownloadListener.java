package com.tencent.mmm.libs.common.net.download.listener;

import com.tencent.mmm.libs.common.net.download.info.DownloadInfo;
import com.tencent.mmm.libs.common.net.download.result.DownloadResult;

/**
 * What a download task tells its owner. A task whose file is already valid, or whose download
 * succeeded, calls onCheckCache; a failed download calls onFinished.
 */
public interface DownloadListener {
    public boolean isCacheValid(DownloadInfo info);

    public boolean onStart(DownloadInfo info);

    public boolean onProgress(DownloadInfo info, long processed, long total, int downloadSpeed);

    public boolean onDownloadProgress(DownloadInfo info, long processed, long total, int downloadSpeed, long elapsed, long bytesRead);

    public boolean onFinished(DownloadInfo info, DownloadResult result);

    public boolean onCheckCache(DownloadInfo info);
}
