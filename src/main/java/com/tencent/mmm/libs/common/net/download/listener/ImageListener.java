package com.tencent.mmm.libs.common.net.download.listener;

import android.graphics.Bitmap;

/**
 * Hears whether an image of a URL was loaded; called on the main thread.
 */
public interface ImageListener {
    public void onLoadFailed(String url);

    public void onLoadSuccess(String url, Bitmap bitmap);
}
