package com.tencent.mmm.action;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.tencent.mmm.core.action.AdInfo;
import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.log.core.Logger;

import org.json.JSONObject;

/**
 * What a click on an ad does: download its APK or open its page.
 */
public class AdActionHelper {

	/**
	 * An ad counts as an APK when its download URL contains ".apk" anywhere, e.g. in its query
	 * string; every other ad opens a page.
	 */
	public static void handleAction(Context context, AdInfo ad, String actionName,
			int actionType, JSONObject data) {
		Logger.d("ad action %s %d %s", actionName, actionType, data);
		if (!StringChecks.isEmpty(ad.downloadUrl) && ad.downloadUrl.contains(".apk")) {
			downloadApk(context, ad, ad.downloadUrl, actionType);
		} else {
			openPage(context, ad.pageUrl, ad.url);
		}
	}

	/**
	 * hands the APK to the system's download manager, which shows its progress
	 */
	public static void downloadApk(Context context, AdInfo ad, String url, int source) {
		try {
			DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
			// An ad without a title shows its URL as the notification title.
			request.setTitle(StringChecks.isEmpty(ad.title) ? url : ad.title);
			request.setMimeType("application/vnd.android.package-archive");
			request.setNotificationVisibility(
					DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			// The file name is derived from the URL, so every click on the same URL gets the same
			// name.
			request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
					HashUtil.encode(url) + ".apk");
			DownloadManager dm = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			Logger.d("ad download %s from %d", url, source);
			dm.enqueue(request);
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	/**
	 * opens the page, or the URL when there is no page
	 */
	public static void openPage(Context context, String pageUrl, String url) {
		// The page URL wins over the plain URL; when both are empty nothing is opened.
		String target = StringChecks.isEmpty(pageUrl) ? url : pageUrl;
		if (StringChecks.isEmpty(target)) {
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
			// NEW_TASK lets a context that is not an activity start the view.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.error(e);
		}
	}
}
