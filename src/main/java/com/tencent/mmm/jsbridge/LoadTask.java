/*
 * Runs on the task executor to start one download. It creates a DownloadReporter for the request
 * and callback item, registers it with the download manager, then starts the task under the ad's
 * cache name.
 */
package com.tencent.mmm.jsbridge;

import com.tencent.mmm.libs.adsbase.download.DownloadManager2;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;

class LoadTask implements Runnable {
	final JsBridgeHandler owner;
	final JsPageModel request;
	final JsCallbackItem info;
	
	LoadTask(JsBridgeHandler owner, JsPageModel request, JsCallbackItem info) {
		this.owner = owner;
		this.request = request;
		this.info = info;
	}

	@Override
	public void run() {
		try {
			DownloadReporter reporter = new DownloadReporter(
					owner.appContext,
					request,
					info);
			// Registering the reporter before startDownloadTask lets it receive events fired as
			// the task starts.
			DownloadManager2.getInstance(
					owner.appContext).addTaskListener(reporter);
			DownloadManager2.getInstance(
					owner.appContext).addListener(reporter);
			DownloadManager2.getInstance(
					owner.appContext).startDownloadTask(
							request,
							info,
							null,
							request.getAd().getCacheName());
		} catch (Throwable t) {
		}
	}
}
