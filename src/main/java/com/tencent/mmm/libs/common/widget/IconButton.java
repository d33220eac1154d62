package com.tencent.mmm.libs.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageButton;

import com.tencent.mmm.libs.common.util.BitmapUtil;

/**
 * A button showing an image, or the fallback drawable when the image cannot be decoded.
 */
public class IconButton extends ImageButton {

    public IconButton(Context context, byte[] image, int fallbackResId) {
        super(context);
        Bitmap bitmap = BitmapUtil.decodeBitmap(image);
        if (bitmap != null) {
            this.setImageBitmap(bitmap);
        } else {
            this.setImageResource(fallbackResId);
        }
    }
}
