/*
 * Keeps one shared instance that, on init, starts download notifications, resumes downloads and
 * asks the server for a list of apps to push. On success each pushed app gets its stored status
 * and installed state merged in, the stored list is replaced wholesale, and a notice may be shown
 * once the stored interval has passed. On failure the stored interval and list are used instead. A
 * marker file in the app's files directory turns on debug mode, which skips the interval check and
 * supplies the API address. onDestroy clears the handler and context so late network callbacks
 * return early, and drops the instance.
 */
package com.tencent.crack.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.tencent.crack.sdk.bean.AppBean;
import com.tencent.crack.sdk.bean.CrackGameBean;
import com.tencent.crack.sdk.bean.IntervalTimeBean;
import com.tencent.crack.sdk.db.DBIntervalTime;
import com.tencent.crack.sdk.db.DBProvider;
import com.tencent.crack.sdk.db.DBPush;
import com.tencent.crack.sdk.network.HttpConstants;
import com.tencent.crack.sdk.network.SimpleIProtocolListener;
import com.tencent.crack.sdk.network.download.DownloadManager;
import com.tencent.crack.sdk.network.protocols.ProtocolGetCrackGamePushMsg;
import com.tencent.crack.sdk.utils.IdentifierUtils;
import com.tencent.crack.sdk.utils.MachineInfoUtil;
import com.tencent.mmm.libs.log.core.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class CrackSdk {
	private Context mContext;
	private Handler mHandler;
	private static CrackSdk mSdk;
	/**
	 * Static and overwritten by every construction, so it always holds the header of the most
	 * recently built instance.
	 */
	private static String mHeaderInfo;

	private int mBigIconLayoutId, mBigIconId, mCommonIconLayoutId, mCommonIconId;

	public CrackSdk(Context context) {
		// Presence of this marker file in the app's private files enables debug mode
		File marker = new File(context.getFilesDir(),
				"51EE6E43D9ACD0088A91E2FFDD639947.cc");
		mDebug = marker.exists();
		// Called even when the marker is absent; the open then throws, the exception is printed
		// and the API address is left unchanged.
		readHttp(marker);
		
		mHeaderInfo = MachineInfoUtil.getInstance(context).getClientHeader();
		
		mHandler = new Handler(Looper.getMainLooper());
		mContext = context;
		mBigIconLayoutId = IdentifierUtils.getLayoutId(context,
				"layout_lion_crack_sdk_big");
		mBigIconId = IdentifierUtils.getId(context,
				"layout_lion_crack_sdk_big_icon");
		mCommonIconLayoutId = IdentifierUtils.getLayoutId(context,
				"layout_lion_crack_sdk_common");
		mCommonIconId = IdentifierUtils.getId(context,
				"layout_lion_crack_sdk_common_icon");
		DBProvider.setUri(context);
	}
	
	// Reads the API address from the first line of the given file
	private void readHttp(File file) {
		try {
	        FileInputStream fis = new FileInputStream(file);
	        InputStreamReader isr = new InputStreamReader(fis);
	        BufferedReader br = new BufferedReader(isr);
	        // An empty file yields null here, which is passed on as it is.
	        String addr  = br.readLine();
	        HttpConstants.setConstantApi(addr);
	        br.close();
	        isr.close();
	        fis .close();
	    } catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getBigIconId() {
		return mBigIconId;
	}
	
	public int getBigIconLayoutId(){
		return mBigIconLayoutId;
	}

	public int getCommonIconId() {
		return mCommonIconId;
	}

	public int getCommonIconLayoutId() {
		return mCommonIconLayoutId;
	}

	/**
	 * Only the first context is used; later calls get the same instance until onDestroy clears it.
	 */
	public static CrackSdk getIns(Context context) {
		synchronized (CrackSdk.class) {
			if (mSdk == null) {
				mSdk = new CrackSdk(context);
			}
		}
		return mSdk;
	}
	
	public static String getHeaderInfo() {
		return mHeaderInfo;
	}

	/**
	 * The notification listener is registered before downloads are resumed, so progress from
	 * resumed downloads reaches it.
	 */
	public void init() {
		DownloadGameNotification.getIns(mContext);
		DownloadManager.updateDownload(mContext);
		getCrackGamePushMsg();
	}
	
	
	public Handler getHandler(){
		return mHandler;
	}

	private void getCrackGamePushMsg() {
		new ProtocolGetCrackGamePushMsg(mContext, new SimpleIProtocolListener<CrackGameBean>() {

			@Override
			public void onSuccess(CrackGameBean entity) {
				super.onSuccess(entity);
				// onDestroy nulls this field on the same instance, so a reply that arrives after
				// teardown stops here.
				if (mContext == null) {
					return;
				}
				// The returned bean carries the last show time and the interval that filCrackGame
				// compares against.
				IntervalTimeBean timeBean = DBIntervalTime.replaceIntervalTime(
						mContext, entity.intervalTime);
				Logger.i("上次显示时间：" + timeBean.showTime);
				Logger.i("间隔时间：" + timeBean.intervalTime);
				// Status merge: the stored status is copied first, an installed package then
				// forces 2, and a package that is missing turns a stale 2 back into 0; for example
				// stored 2 with the app uninstalled gives 0.
				for (AppBean appBean : entity.beanList) {
					if (appBean != null) {
						AppBean app = DBPush.getCrackGameById(mContext,
								appBean.pushId);
						if (app != null) {
							appBean.status = app.status;
						}
						
						try {
			                PackageInfo pi = mContext.getPackageManager().
			                		getPackageInfo(appBean.packageName, 0);
			                if (pi != null) {
			                    appBean.status = 2;
			                }
						} catch (PackageManager.NameNotFoundException e) {
			                if (2 == appBean.status) {
			                    appBean.status = 0;
			                }
			            }
					}
				}
				Logger.i("当前下发数据：" + entity.beanList.size());
				// All rows are deleted before the non-null beans are inserted; an empty list
				// therefore leaves nothing to show.
				DBPush.deleteCrackGame(mContext);

				for (AppBean appBean : entity.beanList) {
					if (appBean != null) {
						DBPush.insertCrackGame(mContext, appBean);
					}
				}
				filCrackGame(mContext, timeBean);
			}

			@Override
			public void onFailure(int errcode, String errmsg) {
				super.onFailure(errcode, errmsg);
				if (mContext == null) {
					return;
				}
				IntervalTimeBean timeBean = DBIntervalTime.getIntervalTime(mContext);
				filCrackGame(mContext, timeBean);
			}

		}).postRequest();
	}

	private void filCrackGame(Context context, IntervalTimeBean timeBean) {
		Logger.i("filCrackGame：--------------------------------------------");
		// When rows exist but none is returned, the table is updated once and the read retried; a
		// second null shows nothing.
		if (DBPush.hasCrackGame(context)) {
			AppBean appBean = DBPush.getCrackGame(context);
			Logger.i("appBean：" + appBean);
			if (appBean == null) {
				DBPush.updateCrackGame(context);
				appBean = DBPush.getCrackGame(context);
			}
			Logger.i("appBean：" + appBean);
			if (appBean != null) {
				Logger.i("appBean.pushTitle：" + appBean.pushTitle);
				if (mDebug) {
					NoticeUtils.show(context, appBean);
				} else {
					long currentTime = System.currentTimeMillis();
					
					// Example: showTime 1000, intervalTime 3600000, now 3601000 gives 3600000,
					// which is not below the interval, so the notice shows.
					if ((currentTime - timeBean.showTime) >= timeBean.intervalTime) {
						// 显示推送图标
						NoticeUtils.show(context, appBean);
					}
				}
			}
		}
	}

	private static boolean mDebug;

	public static boolean isDebug() {
		return mDebug;
	}

	public static void onDestroy() {
		NoticeUtils.onDestroy();
		if (mSdk != null) {
			if (mSdk.mHandler != null){
				mSdk.mHandler.removeCallbacksAndMessages(null);
				mSdk.mHandler = null;
			}
			mSdk.mContext = null;
		}
		mSdk = null;
	}
}
