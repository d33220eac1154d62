package com.tencent.mmm.libs.common.net.download.result;

/**
 * Why a download ended without a valid file: the HTTP status code, or {@link #IO_ERROR} when the
 * transfer failed, or {@link #INVALID_FILE} when the file does not match its size or checksum.
 */
public class DownloadResult {
    public static final int IO_ERROR = -1;
    public static final int INVALID_FILE = -2;

    private int code;

    public DownloadResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
