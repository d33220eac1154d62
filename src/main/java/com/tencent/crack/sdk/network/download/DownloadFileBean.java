package com.tencent.crack.sdk.network.download;

import android.graphics.Bitmap;

/**
 * One game APK download, a row of the downloads table.
 */
public class DownloadFileBean {

	public String url;
	public String iconUrl;
	public String packageName;
	public String apkName;
	public String pushId;
	public String savePath;
	public long currentBytes;
	public long totalBytes;
	public int state;
	/** the icon shown in the notification, set by it */
	public Bitmap bitmap;
}
