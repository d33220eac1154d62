/*
 * Runs one POST on an AsyncTask for each postRequest call. The subclass supplies the URL, the form
 * body and the parser, and the task carries the HTTP status in errcode from the background step to
 * onPostExecute. Only status 200 with a body that parses counts as success. Any other status
 * passes the server's message, and any exception passes its text with code -1.
 */
package com.tencent.crack.sdk.network;

import android.content.Context;
import android.os.AsyncTask;

import com.tencent.crack.sdk.CrackSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a form to the push server with the client header, off the main thread, and hands the
 * parsed answer or the failure to the listener (which may be null) on the main thread.
 */
public abstract class BaseProtocol<T> {

	protected Context mContext;
	private SimpleIProtocolListener<T> mListener;

	public BaseProtocol(Context context, SimpleIProtocolListener<T> listener) {
		mContext = context;
		mListener = listener;
	}

	protected abstract String getUrl();

	protected abstract String getBody() throws Exception;

	protected abstract T parse(String data) throws Exception;

	/**
	 * Each call starts a new task, so one protocol object can post several times.
	 */
	public void postRequest() {
		new AsyncTask<Void, Void, Object>() {
			// Written in doInBackground and read in onPostExecute; AsyncTask runs the two in that
			// order.
			private int errcode;

			@Override
			protected Object doInBackground(Void... params) {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(getUrl()).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					// The client header is sent only when CrackSdk has a non-null value for it.
					if (CrackSdk.getHeaderInfo() != null) {
						conn.setRequestProperty("Client-Header", CrackSdk.getHeaderInfo());
					}
					OutputStream out = conn.getOutputStream();
					out.write(getBody().getBytes("UTF-8"));
					out.close();
					errcode = conn.getResponseCode();
					// For a non-200 status the message string becomes the result; onPostExecute
					// sees errcode is not 200 and reports it as a failure.
					if (errcode != HttpURLConnection.HTTP_OK) {
						return conn.getResponseMessage();
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream data = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					// Reads until read returns 0 or -1; the body is decoded as UTF-8 only once it
					// is complete.
					for (int n; (n = in.read(buf)) > 0; ) {
						data.write(buf, 0, n);
					}
					in.close();
					return parse(data.toString("UTF-8"));
				} catch (Exception e) {
					// Also reached when parse throws after a 200, so a bad body becomes failure -1
					// rather than a success.
					errcode = -1;
					return e.toString();
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void onPostExecute(Object result) {
				if (mListener == null) {
					return;
				}
				// The unchecked cast holds because with status 200 the result came from parse.
				if (errcode == HttpURLConnection.HTTP_OK) {
					mListener.onSuccess((T) result);
				} else {
					mListener.onFailure(errcode, String.valueOf(result));
				}
			}
		}.execute();
	}
}
