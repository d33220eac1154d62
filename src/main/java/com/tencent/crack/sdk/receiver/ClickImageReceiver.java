package com.tencent.crack.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.crack.sdk.DownloadGameNotification;
import com.tencent.crack.sdk.bean.AppBean;
import com.tencent.crack.sdk.network.download.DownloadManager;

import java.io.File;

/**
 * Acts on a click on a push ("data": download its game), on a finished download ("save_path":
 * install it) and on a failed one ("re_download": start it again). Its action is its class name.
 */
public class ClickImageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AppBean appBean = (AppBean) intent.getSerializableExtra("data");
		String savePath = intent.getStringExtra("save_path");
		String url = intent.getStringExtra("re_download");
		DownloadGameNotification.getIns(context.getApplicationContext());
		if (appBean != null) {
			DownloadManager.getInst(context).download(appBean);
		} else if (savePath != null) {
			installApp(context, savePath);
		} else if (url != null) {
			DownloadManager.getInst(context).reDownload(url);
		}
	}

	public static void installApp(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
