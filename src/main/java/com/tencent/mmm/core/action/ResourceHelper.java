package com.tencent.mmm.core.action;

import android.content.Context;
import android.os.Environment;

import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.common.util.FileUtils;
import com.tencent.mmm.libs.log.core.Logger;
import com.tencent.mmm.sdk.action.FileHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The ads' files on external storage: images fetched once and kept under the hash of their URL.
 */
public class ResourceHelper {

	/** folder of the SDK's files on external storage */
	public static String rootDir = "mmm" + File.separator;

	/**
	 * the cached file of the URL, fetched first when it is a web address not cached yet
	 */
	public static File getCachedFile(Context context, String url) {
		File file = new File(Environment.getExternalStorageDirectory(), rootDir
				+ HashUtil.encode(String.valueOf(url)));
		if (!file.exists() && url != null && url.startsWith("http")) {
			download(url, file);
		}
		return file;
	}

	private static void download(String url, File file) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			byte[] data = FileHelper.readBytes(conn.getInputStream());
			File tmp = new File(file.getPath() + ".tmp");
			FileUtils.createFile(tmp);
			FileOutputStream out = new FileOutputStream(tmp);
			out.write(data);
			out.close();
			tmp.renameTo(file);
		} catch (Exception e) {
			Logger.error(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * @return true when the heap in use has reached the percentage of what the app may use
	 */
	public static boolean shouldRelease(int percent) {
		Runtime rt = Runtime.getRuntime();
		long used = rt.totalMemory() - rt.freeMemory();
		return used * 100 >= rt.maxMemory() * percent;
	}
}
