package com.tencent.mmm.sdk.action;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Pictures the spot draws itself. The close button is a placeholder: a dark disc marked with a white
 * cross.
 */
public class BitmapAssets {

	public static Bitmap getCloseBitmap() {
		int size = 64;
		Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#CC333333"));
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(6);
		canvas.drawLine(20, 20, 44, 44, paint);
		canvas.drawLine(44, 20, 20, 44, paint);
		return bmp;
	}
}
