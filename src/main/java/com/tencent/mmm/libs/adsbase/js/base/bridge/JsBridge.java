/*
 * Operations a JavaScript bridge offers to rendered pages: resizing and loading the web view,
 * running tasks, opening pages, activities and dialogs, building signed and report URLs, and
 * exposing context, pid, page type and gravity. Most actions answer with a CallResult rather than
 * throwing.
 */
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
	CallResult resize(int width, int type, float ratio);

	CallResult runTask(int type, JsConfigInfo config);

	CallResult postTask(JsPageModel model, JsCallbackItem callback);

	CallResult openPage(JsRequestInfo config);

	/**
	 * Takes a list of requests; BridgeImpl launches only the first one.
	 */
	CallResult startActivity(JsRequestList configs);

	CallResult openWindow(JsAdaptiveRequestInfo config);

	CallResult playSound(String fileUrl);

	CallResult downloadFile(String packageName, String version, String url, long size);

	String buildSignedUrl(JsConfigInfo config);

	String buildReportUrl(String category, String key);

	void setEngine(WebInteractionListener engine);

	/**
	 * Takes the adaptive request type, which carries the sizing fields a dialog uses.
	 */
	CallResult showDialog(JsAdaptiveRequestInfo config);

	Activity getActivity();

	Context getContext();

	CallResult isReadyToLoad();

	CallResult loadPage();

	int getPid();

	int getPageType();

	int getGravity();
}
