package com.tencent.mmm.libs.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps from encoded image data.
 */
public class BitmapUtil {

    /** The decoded image, or null when the data is missing or not an image. */
    public static Bitmap decodeBitmap(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (Throwable ignored) {
        }
        return null;
    }
}
