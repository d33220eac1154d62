package com.tencent.crack.sdk.network;

/**
 * The push server's address and its two calls. The real address is not in this code: the first
 * line of CrackSdk's marker file sets it.
 */
public class HttpConstants {

	private static String CONSTANT_API = "";

	public static final String GET_CRACK_GAME_PUSH_MSG = "/get_crack_game_push_msg";
	public static final String ADD_CRACK_GAME_PUSH_COUNT = "/add_crack_game_push_count";

	public static void setConstantApi(String api) {
		if (api != null) {
			CONSTANT_API = api.trim();
		}
	}

	public static String getConstantApi() {
		return CONSTANT_API;
	}
}
