/*
 * Posts one counter event for a push. The setters, chained before postRequest, fill in the action
 * and the resource id, and the form body is built from them when the request runs. The answer's
 * body is handed to the listener as it is.
 */
package com.tencent.crack.sdk.network.protocols;

import android.content.Context;

import com.tencent.crack.sdk.network.BaseProtocol;
import com.tencent.crack.sdk.network.HttpConstants;
import com.tencent.crack.sdk.network.SimpleIProtocolListener;

import java.net.URLEncoder;

/**
 * Counts an action on a push at the push server, e.g. display_amount_add_one.
 */
public class ProtocolAddCrackGamePushCount extends BaseProtocol<String> {

	private String mAction;
	private String mResId;

	public ProtocolAddCrackGamePushCount(Context context, SimpleIProtocolListener<String> listener) {
		super(context, listener);
	}

	public ProtocolAddCrackGamePushCount setAction(String action) {
		mAction = action;
		return this;
	}

	public ProtocolAddCrackGamePushCount setResId(String resId) {
		mResId = resId;
		return this;
	}

	@Override
	protected String getUrl() {
		// The path is appended to the base set by setConstantApi; while that base is empty, the
		// URL is only a path, and the request fails with -1.
		return HttpConstants.getConstantApi() + HttpConstants.ADD_CRACK_GAME_PUSH_COUNT;
	}

	@Override
	protected String getBody() throws Exception {
		// String.valueOf turns a field that was never set into the text "null"; both values are
		// URL-encoded as UTF-8.
		return "action=" + URLEncoder.encode(String.valueOf(mAction), "UTF-8")
				+ "&resId=" + URLEncoder.encode(String.valueOf(mResId), "UTF-8");
	}

	@Override
	protected String parse(String data) {
		return data;
	}
}
