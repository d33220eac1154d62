package com.tencent.mmm.libs.common.net.download.listener;

import com.tencent.mmm.libs.common.net.download.info.DownloadInfo;

/**
 * The owner's side of a download: checking a finished file, and a paused download.
 */
public interface DownloadCallback {
    public boolean checkCache(DownloadInfo info);

    public boolean onPaused(DownloadInfo info);
}
