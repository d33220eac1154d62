package com.tencent.mmm.jsbridge;

import android.content.Context;

import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.system.StorageChecks;
import com.tencent.mmm.libs.common.download.core.error.DownloadError;
import com.tencent.mmm.libs.common.download.core.listener.DownloadListener;
import com.tencent.mmm.libs.common.download.core.task.DownloadTask;
import com.tencent.mmm.libs.common.download.net.NetworkUtils;
import com.tencent.mmm.libs.adsbase.event.listener.DispatchListener;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.adsbase.js.dispatch.CallbackDispatcher;

import org.json.JSONObject;

public class DownloadReporter implements DownloadListener, DispatchListener {
	private Context appContext;
	private JsPageModel request;
	private JsCallbackItem info;
	
	public DownloadReporter(Context context, JsPageModel request, JsCallbackItem info) {
		this.appContext = context.getApplicationContext();
		this.request = request;
		this.info = info;
	}
	
	// builds a call of the page's callback function and hands it to the page
	private void report(DownloadTask task, int status, int progress, long speed) {
		try {
			if(null != request && null != info && null != info.getCallbackFunctionName()) {
				JSONObject data = new JSONObject();
				data.put("", request.getAd().getCacheName());
				data.put("", status);
				if(progress >= 0) {
					data.put("", progress);
				}
				if(speed >= 0) {
					data.put("", speed);
				}
				StringBuilder sb = new StringBuilder();
				sb.append(StringChecks.getPrefix());
				sb.append(info.getCallbackFunctionName()).append("(").append(info.getRequestCode())
				.append(",").append(data.toString()).append(")");
				String reportScript = sb.toString();
				CallbackDispatcher.getInstance().onResult(info.getPageUrl(), reportScript);
			}
		} catch (Throwable t) {
			
		}
	}
	
	@Override
	public void onPrepare(DownloadTask task) {
	}

	@Override
	public void onStart(DownloadTask task) {
		try {
			report(task, 1, -1, -1);
		} catch (Throwable t) {
			
		}
	}

	@Override
	public void onPause(DownloadTask task, long finish, long total,
			int percent) {
	}

	@Override
	public void onProgress(DownloadTask task, long finishCount, long total,
			int percent, long bytes, long time) {
		long speed = (bytes * 1000) / time;
		report(task, 2, percent, speed);
	}

	@Override
	public void onError(DownloadTask task, DownloadError error) {
		int reason = 0;
		try {
			if(NetworkUtils.isNetworkAvailable(appContext)) {
				long total = task.getSize();
				// assume 10 MB when the size is unknown
				if(total <= 0) {
					total = 1024 * 1024 * 10;
				}
				if(!StorageChecks.hasEnoughSpace(appContext, total)) {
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
	public void onStart(String pageUrl, DownloadTask task) {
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
}
