package com.tencent.mmm.libs.common.net.download.store;

import com.tencent.mmm.libs.base.codec.HashUtil;

import java.io.File;

/**
 * The folder of a download manager: each URL has one file in it, named by the URL's hash.
 */
public class DownloadStore {
    private File dir;

    public DownloadStore(File dir) {
        this.dir = dir;
    }

    /** The file of the URL, with the suffix (such as ".apk") when one is given. */
    public File getFile(String url, String suffix) {
        return new File(this.dir, HashUtil.hash(url) + (suffix == null ? "" : suffix));
    }
}
