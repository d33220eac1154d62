package com.tencent.crack.sdk.utils;

import android.content.Context;

/**
 * Looks up the host app's resources by name; 0 when it has none.
 */
public class IdentifierUtils {

	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
