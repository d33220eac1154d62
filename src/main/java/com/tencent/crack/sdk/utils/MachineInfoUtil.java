/*
 * Builds the device description that the push server receives, as one form-encoded string. It
 * comes from a process-wide singleton that holds the application context.
 */
package com.tencent.crack.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import java.net.URLEncoder;

/**
 * Describes the device and the host app to the push server.
 */
public class MachineInfoUtil {

	private static MachineInfoUtil mIns;
	private Context mContext;

	private MachineInfoUtil(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized MachineInfoUtil getInstance(Context context) {
		if (mIns == null) {
			mIns = new MachineInfoUtil(context);
		}
		return mIns;
	}

	/**
	 * package, versionCode, versionName, model, sdk and androidId as a URL-encoded form.
	 */
	public String getClientHeader() {
		// If getPackageInfo throws, the builder is still empty and the header is ""; an exception
		// thrown while appending keeps only the fields built so far.
		StringBuilder sb = new StringBuilder();
		try {
			PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
			sb.append("package=").append(encode(mContext.getPackageName()))
					.append("&versionCode=").append(pi.versionCode)
					.append("&versionName=").append(encode(pi.versionName))
					.append("&model=").append(encode(Build.MODEL))
					.append("&sdk=").append(Build.VERSION.SDK_INT)
					.append("&androidId=").append(encode(Settings.Secure.getString(
							mContext.getContentResolver(), Settings.Secure.ANDROID_ID)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	private static String encode(String value) throws Exception {
		// A null value becomes empty, e.g. a missing versionName gives "versionName=&model=...".
		return value == null ? "" : URLEncoder.encode(value, "UTF-8");
	}
}
