/*
 * Decodes the bytes with BitmapFactory, which yields only the GIF's first frame, and shows that
 * frame; release frees its bitmap.
 */
package com.tencent.mmm.sdk.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The spot's picture when it is a GIF: shows its first frame.
 */
public class GifImageView extends SpotImageView {

	public GifImageView(Context context) {
		super(context);
	}

	public void setGifImage(byte[] data) {
		// Null data leaves the current picture; bytes that do not decode give a null bitmap, which
		// clears the view.
		if (data != null) {
			setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		}
	}

	public void release() {
		Drawable d = getDrawable();
		// The drawable is detached before its bitmap is recycled, so the view never draws a
		// recycled bitmap.
		setImageDrawable(null);
		if (d instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable) d).getBitmap();
			if (bmp != null) {
				bmp.recycle();
			}
		}
	}
}
