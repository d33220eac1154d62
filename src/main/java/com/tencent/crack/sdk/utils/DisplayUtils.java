package com.tencent.crack.sdk.utils;

import android.content.Context;

// TEMPORARY (issue 6): until com.tencent.mmm.libs.common.util.DisplayUtils exists
public class DisplayUtils {
	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
