/*
 * Fetches the pushes with an empty form body and parses the answer, a JSON object, into a
 * CrackGameBean; apart from the client header that BaseProtocol adds, the request sends nothing.
 */
package com.tencent.crack.sdk.network.protocols;

import android.content.Context;

import com.tencent.crack.sdk.bean.CrackGameBean;
import com.tencent.crack.sdk.network.BaseProtocol;
import com.tencent.crack.sdk.network.HttpConstants;
import com.tencent.crack.sdk.network.SimpleIProtocolListener;

import org.json.JSONObject;

/**
 * Fetches the pushes and the interval from the push server.
 */
public class ProtocolGetCrackGamePushMsg extends BaseProtocol<CrackGameBean> {

	public ProtocolGetCrackGamePushMsg(Context context, SimpleIProtocolListener<CrackGameBean> listener) {
		super(context, listener);
	}

	@Override
	protected String getUrl() {
		return HttpConstants.getConstantApi() + HttpConstants.GET_CRACK_GAME_PUSH_MSG;
	}

	@Override
	protected String getBody() {
		return "";
	}

	@Override
	protected CrackGameBean parse(String data) throws Exception {
		// Invalid JSON throws here, and BaseProtocol reports that as failure -1.
		return new CrackGameBean(new JSONObject(data));
	}
}
