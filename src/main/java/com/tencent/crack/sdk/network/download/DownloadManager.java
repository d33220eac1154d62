/*
 * Downloads pushed APKs on one thread each. The downloads table, keyed by URL, is the record that
 * outlives the process, and mRunning stops a second thread for a URL already running. download
 * builds a bean from a push or replays a finished file, while reDownload and updateDownload
 * restart recorded rows. All three go through start, which saves and dispatches at each step.
 * dispatch turns the bean's state, and whether any bytes have arrived, into one listener callback
 * on the main thread.
 */
package com.tencent.crack.sdk.network.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.crack.sdk.bean.AppBean;
import com.tencent.crack.sdk.db.DBProvider;
import com.tencent.crack.sdk.db.DOWNLOADS_COLUMNS;
import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.log.core.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads the pushed games' APKs, one thread each, records them in the downloads table and
 * tells the listeners on the main thread.
 */
public class DownloadManager {

	public interface IDownloadProgress {
		void onDownloadWait(DownloadFileBean bean);

		void onDownloadStart(DownloadFileBean bean);

		void onDownloadProgress(DownloadFileBean bean);

		void onDownloadEnd(DownloadFileBean bean);

		void onDownloadPaused(DownloadFileBean bean);

		void onDownloadCanceled(DownloadFileBean bean);

		void onDownloadFailed(DownloadFileBean bean, String errmsg);
	}

	/**
	 * Values stored in the table's STATE column; updateDownload relies on WAIT and DOWNLOADING
	 * being below END.
	 */
	public static final int STATE_WAIT = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_END = 3;
	public static final int STATE_FAILED = 4;

	private static DownloadManager mInst;
	private Context mContext;
	/**
	 * Posting through this handler puts every listener call on the main thread, whichever thread
	 * dispatched it.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Copy-on-write, so the main thread can iterate over the listeners while others are being
	 * added.
	 */
	private List<IDownloadProgress> mProgress = new CopyOnWriteArrayList<IDownloadProgress>();
	/**
	 * Maps the URL to its bean for downloads started in this process; an entry exists from start
	 * until the thread ends, in success or failure.
	 */
	private Map<String, DownloadFileBean> mRunning = new ConcurrentHashMap<String, DownloadFileBean>();

	private DownloadManager(Context context) {
		// Holds the application context, so the singleton keeps no activity alive.
		mContext = context.getApplicationContext();
	}

	public static synchronized DownloadManager getInst(Context context) {
		if (mInst == null) {
			mInst = new DownloadManager(context);
		}
		return mInst;
	}

	public void addIDownloadProgress(IDownloadProgress progress) {
		// contains uses equals, so a listener added twice is still called once per event.
		if (!mProgress.contains(progress)) {
			mProgress.add(progress);
		}
	}

	/**
	 * Restarts the downloads that were waiting or running when the app last stopped.
	 */
	public static void updateDownload(Context context) {
		DownloadManager manager = getInst(context);
		// STATE < 3 picks WAIT and DOWNLOADING rows, which are left behind when the process
		// stopped mid-download; FAILED (4) and END rows are not restarted.
		Cursor cursor = context.getContentResolver().query(DBProvider.DOWNLOADS_URI, null,
				DOWNLOADS_COLUMNS.STATE + " < ?", new String[]{String.valueOf(STATE_END)}, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// start resets the bytes to zero, so the saved currentBytes is not used to resume.
				manager.start(read(cursor));
			}
			DBProvider.closeCursor(cursor);
		}
	}

	/**
	 * Downloads the push's game; a finished one is offered again.
	 */
	public void download(AppBean appBean) {
		if (TextUtils.isEmpty(appBean.downloadUrl)) {
			Logger.i("no download url: " + appBean.pushId);
			return;
		}
		DownloadFileBean bean = find(appBean.downloadUrl);
		// A finished row whose file still exists is only dispatched again as END, so listeners can
		// offer the install; if the file is missing, the game is downloaded again.
		if (bean != null && bean.state == STATE_END && new File(bean.savePath).exists()) {
			dispatch(bean, null);
			return;
		}
		bean = new DownloadFileBean();
		bean.url = appBean.downloadUrl;
		bean.iconUrl = appBean.icon;
		bean.packageName = appBean.packageName;
		bean.apkName = appBean.apkName;
		bean.pushId = appBean.pushId;
		File dir = mContext.getExternalFilesDir("CRACK_APK");
		if (dir == null) {
			dir = new File(mContext.getFilesDir(), "CRACK_APK");
		}
		dir.mkdirs();
		// The file name is the MD5 of the URL, so one URL always maps to one path, and a new
		// download writes over the old file.
		bean.savePath = new File(dir, HashUtil.string2MD5(bean.url) + ".apk").getAbsolutePath();
		start(bean);
	}

	/**
	 * Starts a recorded download again.
	 */
	public void reDownload(String url) {
		DownloadFileBean bean = find(url);
		if (bean != null) {
			start(bean);
		}
	}

	private void start(final DownloadFileBean bean) {
		// put returns the earlier bean when the URL is already running; in that case no second
		// thread is started.
		if (mRunning.put(bean.url, bean) != null) {
			return;
		}
		bean.state = STATE_WAIT;
		// Every start begins from zero; this WAIT dispatch with zero bytes reports onDownloadWait.
		bean.currentBytes = 0;
		save(bean);
		dispatch(bean, null);
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(bean.savePath);
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(bean.url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					// A non-200 status goes through the catch like any other failure.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						throw new Exception("HTTP " + conn.getResponseCode());
					}
					// getContentLength gives -1 when the server sends no length; after the loop,
					// totalBytes is set to the bytes actually read.
					bean.totalBytes = conn.getContentLength();
					bean.state = STATE_DOWNLOADING;
					save(bean);
					// currentBytes is still 0 here, so dispatch reports onDownloadStart; later
					// dispatches with bytes report progress.
					dispatch(bean, null);
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					long last = System.currentTimeMillis();
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
						bean.currentBytes += n;
						// Saves and notifies at most about once every 500 ms, so the table and the
						// main thread see few writes; e.g. a 10 s download gives about 20 progress
						// events.
						if (System.currentTimeMillis() - last > 500) {
							last = System.currentTimeMillis();
							save(bean);
							dispatch(bean, null);
						}
					}
					out.close();
					in.close();
					bean.totalBytes = bean.currentBytes;
					bean.state = STATE_END;
				} catch (Exception e) {
					Logger.i("download failed: " + bean.url + " " + e);
					// The partial file is deleted so download cannot treat it as finished; the row
					// stays, marked FAILED, for reDownload.
					file.delete();
					bean.state = STATE_FAILED;
					// Removed before save and dispatch, so a listener reacting to the failure can
					// start the same URL again at once.
					mRunning.remove(bean.url);
					save(bean);
					dispatch(bean, e.toString());
					return;
				}
				// Same order on success: the URL is free before the listeners hear of the end.
				mRunning.remove(bean.url);
				save(bean);
				dispatch(bean, null);
			}
		}).start();
	}

	/**
	 * Tells the listeners, on the main thread, the event that the bean's state stands for.
	 */
	private void dispatch(final DownloadFileBean bean, final String errmsg) {
		// The state and the started flag are copied now because the worker thread keeps changing
		// the bean before the post runs; the bean itself is passed as it is.
		final int state = bean.state;
		// With state DOWNLOADING, zero bytes marks the first event after the connection opened;
		// e.g. an empty body of 0 bytes never gives a progress event.
		final boolean started = bean.currentBytes == 0;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				for (IDownloadProgress progress : mProgress) {
					if (state == STATE_WAIT) {
						progress.onDownloadWait(bean);
					} else if (state == STATE_DOWNLOADING && started) {
						progress.onDownloadStart(bean);
					} else if (state == STATE_DOWNLOADING) {
						progress.onDownloadProgress(bean);
					} else if (state == STATE_END) {
						progress.onDownloadEnd(bean);
					} else {
						// Any other state, which here means FAILED, is reported as a failure with
						// errmsg.
						progress.onDownloadFailed(bean, errmsg);
					}
				}
			}
		});
	}

	/**
	 * Returns the bean from the first row with this URL, or null when there is none.
	 */
	private DownloadFileBean find(String url) {
		DownloadFileBean bean = null;
		Cursor cursor = mContext.getContentResolver().query(DBProvider.DOWNLOADS_URI, null,
				DOWNLOADS_COLUMNS.URL + " = ?", new String[]{url}, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				bean = read(cursor);
			}
			DBProvider.closeCursor(cursor);
		}
		return bean;
	}

	private static DownloadFileBean read(Cursor cursor) {
		DownloadFileBean bean = new DownloadFileBean();
		bean.url = DBProvider.getColumnStr(cursor, DOWNLOADS_COLUMNS.URL);
		bean.iconUrl = DBProvider.getColumnStr(cursor, DOWNLOADS_COLUMNS.ICON_URL);
		bean.packageName = DBProvider.getColumnStr(cursor, DOWNLOADS_COLUMNS.PACKAGE_NAME);
		bean.apkName = DBProvider.getColumnStr(cursor, DOWNLOADS_COLUMNS.APK_NAME);
		bean.savePath = DBProvider.getColumnStr(cursor, DOWNLOADS_COLUMNS.DESTINATION_PATH);
		bean.pushId = DBProvider.getColumnStr(cursor, DOWNLOADS_COLUMNS.PUSH_ID);
		bean.currentBytes = DBProvider.getColumnLong(cursor, DOWNLOADS_COLUMNS.CURRENT_BYTES);
		bean.totalBytes = DBProvider.getColumnLong(cursor, DOWNLOADS_COLUMNS.TOTAL_BYTES);
		bean.state = DBProvider.getColumnInt(cursor, DOWNLOADS_COLUMNS.STATE);
		return bean;
	}

	private void save(DownloadFileBean bean) {
		ContentValues values = new ContentValues();
		values.put(DOWNLOADS_COLUMNS.ICON_URL, bean.iconUrl);
		values.put(DOWNLOADS_COLUMNS.PACKAGE_NAME, bean.packageName);
		values.put(DOWNLOADS_COLUMNS.APK_NAME, bean.apkName);
		values.put(DOWNLOADS_COLUMNS.DESTINATION_PATH, bean.savePath);
		values.put(DOWNLOADS_COLUMNS.PUSH_ID, bean.pushId);
		values.put(DOWNLOADS_COLUMNS.CURRENT_BYTES, bean.currentBytes);
		values.put(DOWNLOADS_COLUMNS.TOTAL_BYTES, bean.totalBytes);
		values.put(DOWNLOADS_COLUMNS.STATE, bean.state);
		// Updates by URL first and inserts only when no row matched, so each URL keeps one row;
		// the URL goes into the values only for the insert.
		int count = mContext.getContentResolver().update(DBProvider.DOWNLOADS_URI, values,
				DOWNLOADS_COLUMNS.URL + " = ?", new String[]{bean.url});
		if (count == 0) {
			values.put(DOWNLOADS_COLUMNS.URL, bean.url);
			mContext.getContentResolver().insert(DBProvider.DOWNLOADS_URI, values);
		}
	}
}
