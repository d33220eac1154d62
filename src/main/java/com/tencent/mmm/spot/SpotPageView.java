/*
 * A WebView for the spot's page, with JavaScript on and this object bridged to the page as
 * "SpotPage". It also registers with CallbackDispatcher, so a result keyed by its own URL reloads
 * the page at the returned value. It unregisters when it is detached from its window.
 */
package com.tencent.mmm.spot;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.callback.PairCallback;
import com.tencent.mmm.libs.adsbase.js.dispatch.CallbackDispatcher;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;

/**
 * The spot's page. Its script reaches the spot through the object "SpotPage": setCallback names the
 * function that hears the show and click events, markShown and reportClick pass on to the spot.
 */
public class SpotPageView extends WebView implements PairCallback {
	final SpotAdController spot;
	final String url;

	public SpotPageView(Context context, SpotAdController spot, String url) {
		super(context);
		this.spot = spot;
		this.url = url;
		getSettings().setJavaScriptEnabled(true);
		// The page can reach only the methods marked @JavascriptInterface, and they are called on
		// the WebView's background thread, not the main thread.
		addJavascriptInterface(this, "SpotPage");
		CallbackDispatcher.getInstance().addListener(this);
		if (!StringChecks.isEmpty(url)) {
			loadUrl(url);
		}
	}

	@JavascriptInterface
	public void setCallback(String requestCode, String functionName) {
		// Stores the request code and function name together with this page's URL.
		spot.setJsCallback(new JsCallbackItem(requestCode, url, functionName));
	}

	@JavascriptInterface
	public void markShown() {
		spot.markShown();
	}

	@JavascriptInterface
	public void reportClick(String actionName, int actionType, String actionConfigs, String data) {
		spot.reportClick(actionName, actionType, JsonUtils.parse(actionConfigs),
				JsonUtils.parse(data));
	}

	@Override
	public void onResult(String key, String value) {
		// Every result reaches each registered listener; only a key equal to this page's URL
		// reloads it, and a null url never matches.
		if (url != null && url.equals(key)) {
			loadUrl(value);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Pairs with addListener in the constructor; a view attached to a window again later is
		// not registered a second time.
		CallbackDispatcher.getInstance().removeListener(this);
		super.onDetachedFromWindow();
	}
}
