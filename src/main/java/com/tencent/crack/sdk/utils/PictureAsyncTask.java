/*
 * Loads one picture per task. When the file at the save path exists it is used; otherwise the URL
 * passed to execute is downloaded into a .tmp file beside it, which is then renamed over it. The
 * file is then decoded. setSavePath must be called before execute, and the bitmap, or null,
 * reaches the action on the main thread.
 */
package com.tencent.crack.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.mmm.libs.log.core.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a picture from its cache file, or downloads it there first, and hands a new Bitmap (null
 * on failure) to the action on the main thread.
 */
public class PictureAsyncTask extends AsyncTask<String, Void, Bitmap> {

	public interface OnPictureAction {
		void onLoadBitmap(Bitmap bitmap);
	}

	private OnPictureAction mAction;
	private String mSavePath;

	public PictureAsyncTask setOnPictureAction(OnPictureAction action) {
		mAction = action;
		return this;
	}

	public PictureAsyncTask setSavePath(String savePath) {
		mSavePath = savePath;
		return this;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// A null save path throws here, outside the try, and the task fails.
		File file = new File(mSavePath);
		if (!file.exists()) {
			// Writing to .tmp and renaming only at the end keeps a half-written file from being
			// taken as a cached picture.
			File tmp = new File(mSavePath + ".tmp");
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				// A non-200 status returns null without writing a file, so the next task tries
				// again.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(tmp);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
				// If the rename fails, decodeFile below reads a missing file and returns null.
				tmp.renameTo(file);
			} catch (Exception e) {
				Logger.i("picture failed: " + params[0] + " " + e);
				tmp.delete();
				return null;
			}
		}
		// decodeFile gives null for a file that is not an image.
		return BitmapFactory.decodeFile(mSavePath);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (mAction != null) {
			mAction.onLoadBitmap(bitmap);
		}
	}
}
