package com.tencent.crack.sdk.network;

/**
 * A protocol's answer, on the main thread. Override what you need.
 */
public class SimpleIProtocolListener<T> {

	public void onSuccess(T entity) {
	}

	/**
	 * @param errcode the HTTP status, or -1 when the request or its answer failed
	 */
	public void onFailure(int errcode, String errmsg) {
	}
}
