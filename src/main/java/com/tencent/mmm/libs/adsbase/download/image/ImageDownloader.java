package com.tencent.mmm.libs.adsbase.download.image;

import android.content.Context;

import com.tencent.mmm.libs.common.net.download.store.DownloadStore;
import com.tencent.mmm.libs.download.cache.ImageDownloadManager;

import java.io.File;

/**
 * The SDK's image loader: one ImageDownloadManager per process, keeping its images in the app's
 * cache folder.
 */
public class ImageDownloader extends ImageDownloadManager {
    private static ImageDownloader instance;

    private ImageDownloader(Context context) {
        super(context);
    }

    public static synchronized ImageDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDownloader(context);
        }
        return instance;
    }

    @Override
    public DownloadStore createStore() {
        return new DownloadStore(new File(this.appContext.getCacheDir(), "images"));
    }
}
