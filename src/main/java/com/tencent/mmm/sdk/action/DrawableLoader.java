package com.tencent.mmm.sdk.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * Reads a picture file, halving it while memory runs short, up to the largest sample size given.
 */
public class DrawableLoader {

	public static BitmapDrawable loadDrawable(Context context, String path, int maxSample) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		for (int sample = 1; sample <= maxSample; sample *= 2) {
			try {
				opts.inSampleSize = sample;
				Bitmap bmp = BitmapFactory.decodeFile(path, opts);
				return bmp == null ? null : new BitmapDrawable(context.getResources(), bmp);
			} catch (OutOfMemoryError e) {
				System.gc();
			}
		}
		return null;
	}
}
