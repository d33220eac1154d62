package com.tencent.mmm.libs.common.net.download.error;

/**
 * Why a download failed: the HTTP status code, or {@link #IO_ERROR} when the transfer itself failed.
 */
public class DownloadError {
    public static final int IO_ERROR = -1;

    private int code;

    public DownloadError(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
