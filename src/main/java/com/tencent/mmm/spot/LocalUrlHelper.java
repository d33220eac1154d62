package com.tencent.mmm.spot;

import android.net.Uri;
import android.os.Environment;

import com.tencent.mmm.core.action.ResourceHelper;

import java.io.File;

/**
 * Names the files of ResourceHelper's cache as local URLs, and back.
 */
class LocalUrlHelper {
	static final String LOCAL_URL_PREFIX = "mmmlocal://";

	static String toLocalUrl(String fileName) {
		return LOCAL_URL_PREFIX + fileName;
	}

	/**
	 * @return the path of the cached file, or "" when it is not there
	 */
	static String toLocalPath(Uri uri) {
		String name = uri.toString().substring(LOCAL_URL_PREFIX.length());
		File f = new File(Environment.getExternalStorageDirectory(), ResourceHelper.rootDir + name);
		return f.isFile() ? f.getAbsolutePath() : "";
	}
}
