package com.tencent.mmm.sdk.action;

import android.graphics.Bitmap;

import com.tencent.mmm.libs.adsbase.res.Images;
import com.tencent.mmm.libs.common.util.BitmapUtil;

/**
 * Pictures the spot shows. The close button is the SDK's placeholder close image.
 */
public class BitmapAssets {

	public static Bitmap getCloseBitmap() {
		return BitmapUtil.decodeBitmap(Images.getCloseImage());
	}
}
