/*
 * Connects JavaScript actions to the hosting app. dispatch and dispatchRequest hand forwarded
 * results and callback registrations to the JsCallback listener. postTask either launches an
 * advertised app that is already installed or queues a LoadTask on the TaskExecutor to download
 * it. Each method reports Success or Exception as a CallResult instead of throwing.
 */
package com.tencent.mmm.jsbridge;

import android.app.Activity;
import android.content.Context;

import com.tencent.mmm.libs.common.system.AppLauncher;
import com.tencent.mmm.libs.common.system.PackageChecker;
import com.tencent.mmm.libs.common.util.TaskExecutor;
import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeImpl;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.webview2.WebInteractionListener;

import org.json.JSONObject;

public class JsBridgeHandler extends BridgeImpl implements JsHandler {
	/**
	 * May be null, in which case dispatch and dispatchRequest return Exception.
	 */
	JsCallback listener;
	
	public JsBridgeHandler(Activity owner,
			WebInteractionListener engine,
			JsCallback listener,
			JsRequestInfo info) {
		super(owner, engine, info);
		this.listener = listener;
	}

	public JsBridgeHandler(Context owner, WebInteractionListener engine,
			JsCallback listener, JsRequestInfo info) {
		super(owner, engine, info);
		this.listener = listener;
	}

	@Override
	public CallResult dispatch(int code, JSONObject data) {
		try {
			if(null != listener) {
				listener.notifyResult(code, data);
				return CallResult.Success;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CallResult.Exception;
	}
	
	@Override
	public CallResult postTask(JsPageModel request, JsCallbackItem info) {
		try {
			// An installed app is launched instead of downloaded, and Success is returned without
			// queuing any task.
			if(PackageChecker.isInstalled(appContext, request.getAd().getAppDetails().getPackageName())) {
				AppLauncher.launch(appContext, request.getAd().getAppDetails().getPackageName());
				return CallResult.Success;
			}
			// Success means only that submit accepted the task. The download runs later, so its
			// failures are not seen here and reach the page only through DownloadReporter.
			if(TaskExecutor.getInstance().submit(new LoadTask(this, request, info))) {
				return CallResult.Success;
			}
		} catch (Throwable t) {
		}
		// Reached when submit returns false or when anything throws, for example a null ad or null
		// app details.
		return CallResult.Exception;
	}
	
	@Override
	public CallResult dispatchRequest(JsCallbackItem info) {
		try {
			if(null != listener) {
				listener.notifyRequest(info);
				return CallResult.Success;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CallResult.Exception;
	}
}
