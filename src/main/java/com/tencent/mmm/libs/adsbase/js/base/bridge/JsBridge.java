package com.tencent.mmm.libs.adsbase.js.base.bridge;

import android.app.Activity;
import android.content.Context;

import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.adsbase.js.bridge.JsAdaptiveRequestInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsRequestList;
import com.tencent.mmm.libs.adsbase.webview2.WebInteractionListener;

public interface JsBridge {
	CallResult seek(int callId, int api, float mode);

	CallResult persist(int state, JsConfigInfo url);

	CallResult postTask(JsPageModel config, JsCallbackItem payload);

	CallResult openPage(JsRequestInfo mode);

	CallResult startActivity(JsRequestList state);

	CallResult openWindow(JsAdaptiveRequestInfo config);

	CallResult playSound(String task);

	CallResult downloadFile(String url, String format, String relativeUrl, long callback);

	String loadData(JsConfigInfo listener);

	String loadDataWithKey(String outputFile, String encode);

	void setEngine(WebInteractionListener config);

	CallResult showDialog(JsAdaptiveRequestInfo task);

	Activity getActivity();

	Context getContext();

	CallResult checkReady();

	CallResult play();

	int getWidth();

	int getHeight();

	int getDepth();
}
