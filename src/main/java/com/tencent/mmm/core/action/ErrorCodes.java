package com.tencent.mmm.core.action;

/**
 * Texts of the ad server's result codes.
 */
public class ErrorCodes {

	public static String getMessage(int code) {
		switch (code) {
		case 0:
			return "成功";
		case -1:
			return "服务器无应答";
		default:
			return "服务器返回错误";
		}
	}
}
