package com.tencent.mmm.core.action;

import android.content.Context;

import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.log.core.Logger;
import com.tencent.mmm.sdk.action.FileHelper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * The ad server: a request is a JSON object posted to {@link #serverUrl}, the answer its body.
 */
public class ServerApi {

	/** address of the ad server; the host app sets it */
	public static volatile String serverUrl = "";

	/**
	 * @return the answer, or "" when there is none
	 */
	public static String request(Context context, JSONObject json) {
		if (StringChecks.isEmpty(serverUrl)) {
			return "";
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(serverUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(String.valueOf(json).getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "";
			}
			return new String(FileHelper.readBytes(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			Logger.error(e);
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
