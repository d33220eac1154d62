/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.tencent.crack.sdk.utils;

import android.os.Environment;

public class Storage {

	public static boolean externalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
