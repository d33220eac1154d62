/*
 * Turns download-manager events into JavaScript callback calls for one web page. Each listener
 * method maps its event to a numeric status and calls report. report builds a call string of the
 * form name(requestCode,json) and passes it, with the page URL, to the shared CallbackDispatcher.
 * The reporter keeps the context, page model and callback item it was built with, and LoadTask
 * registers it as both a task listener and a dispatch listener before starting the download.
 */
package com.tencent.mmm.jsbridge;

import android.content.Context;

import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.system.StorageUtils;
import com.tencent.mmm.libs.common.net.download.error.DownloadError;
import com.tencent.mmm.libs.common.net.download.listener.TaskListener;
import com.tencent.mmm.libs.common.net.download.task.DownloadTask;
import com.tencent.mmm.libs.sdk.net.monitor.NetworkInfo;
import com.tencent.mmm.libs.adsbase.event.callback.DispatchListener;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.adsbase.js.dispatch.CallbackDispatcher;

import org.json.JSONObject;

public class DownloadReporter implements TaskListener, DispatchListener {
	private Context appContext;
	private JsPageModel request;
	private JsCallbackItem info;
	
	public DownloadReporter(Context context, JsPageModel request, JsCallbackItem info) {
		// The application context is kept instead of the passed one, so a listener registered with
		// the shared download manager does not hold on to an Activity.
		this.appContext = context.getApplicationContext();
		this.request = request;
		this.info = info;
	}
	
	// builds a call of the page's callback function and hands it to the page
	private void report(DownloadTask task, int status, int progress, long speed) {
		try {
			// The `==` test compares references against the extra stored under -2. Only the task
			// whose extra is this exact callback item reports, and events for other tasks that
			// reach this listener are ignored. A missing callback name also suppresses the report.
			if(null != request && null != info && null != info.getCallbackFunctionName() && task.getExtra(-2) == info) {
				JSONObject data = new JSONObject();
				data.put("", request.getAd().getCacheName());
				data.put("", status);
				// Callers pass -1 for progress or speed when the value does not apply, and the
				// field is then left out of the JSON.
				if(progress >= 0) {
					data.put("", progress);
				}
				if(speed >= 0) {
					data.put("", speed);
				}
				StringBuilder sb = new StringBuilder();
				sb.append(StringChecks.getPrefix());
				// For example, callback name onDl with request code 7 gives the prefix followed by
				// onDl(7,{...}).
				sb.append(info.getCallbackFunctionName()).append("(").append(info.getRequestCode())
				.append(",").append(data.toString()).append(")");
				String reportScript = sb.toString();
				CallbackDispatcher.getInstance().onResult(info.getPageUrl(), reportScript);
			}
		} catch (Throwable t) {
			
		}
	}
	
	@Override
	public void onAdded(DownloadTask task) {
	}

	@Override
	public void onStart(DownloadTask task) {
		try {
			report(task, 1, -1, -1);
		} catch (Throwable t) {
			
		}
	}

	@Override
	public void onPending(DownloadTask task, long finish, long total,
			int percent) {
	}

	@Override
	public void onProgress(DownloadTask task, long finishCount, long total,
			int percent, long bytes, long time) {
		// For example, 5000 bytes over a time of 500 gives 5000 * 1000 / 500 = 10000.
		long speed = (bytes * 1000) / time;
		report(task, 2, percent, speed);
	}

	@Override
	public void onError(DownloadTask task, DownloadError error) {
		// reason stays 0 unless the network is available and storage lacks room for the file, in
		// which case it becomes 6. An exception during the check keeps 0.
		int reason = 0;
		try {
			if(NetworkInfo.isNetworkAvailable(appContext)) {
				long total = task.getFileSize();
				// assume 10 MB when the size is unknown
				if(total <= 0) {
					// 1024 * 1024 * 10 is 10485760 bytes.
					total = 1024 * 1024 * 10;
				}
				if(!StorageUtils.hasEnoughSpace(appContext, total)) {
					reason = 6;
				}
			}
		} catch (Throwable t) {
			
		}
		try {
			report(task, reason, -1, -1);
		} catch (Throwable t) {
			
		}
	}

	@Override
	public void onComplete(DownloadTask task) {
	}

	@Override
	public void onInstalled(String pageUrl, DownloadTask task) {
		// The null check is needed because report calls task.getExtra outside any guard of its
		// own.
		if(null != task) {
			report(task, 3, -1, -1);
		}
	}

	@Override
	public void onFinish(DownloadTask task) {
		report(task, 5, -1, -1);
	}

	@Override
	public void onEnd(String pageUrl, DownloadTask task) {
	}

	@Override
	public void onCancel(DownloadTask task) {
	}
}
