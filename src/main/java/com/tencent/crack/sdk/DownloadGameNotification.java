/*
 * Listens to download events and keeps one system notification per download, using the push id as
 * the notification id when it parses as an int and the bean's hash code otherwise. Progress
 * updates reuse a cached notification per URL when the platform's base template ids resolve, and
 * otherwise build a new notification with a Builder each time. On wait the icon is fetched in the
 * background and the notice refreshed once it arrives; on end an install notice is posted and the
 * install started; on failure a notice offering a re-download is posted. End and failure drop the
 * cached notification so a later download of the same URL starts fresh.
 */
package com.tencent.crack.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.crack.sdk.network.download.DownloadFileBean;
import com.tencent.crack.sdk.network.download.DownloadManager;
import com.tencent.crack.sdk.receiver.ClickImageReceiver;
import com.tencent.crack.sdk.utils.PictureAsyncTask;
import com.tencent.mmm.libs.base.codec.HashUtil;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadGameNotification implements DownloadManager.IDownloadProgress {

    private Context mContext;
    private static DownloadGameNotification mIns;
    /**
     * Keyed by download URL, so repeated progress calls edit the same RemoteViews instead of
     * making a new notification.
     */
    private ConcurrentHashMap<String, Notification> mNotificationMap;
    
    /**
     * getIdentifier returns 0 for a name it cannot find, and any zero sends notice to the Builder
     * path.
     */
    private int layoutId, iconId, titleId, textId, progressId;
    
	private DownloadGameNotification(Context context){
		mContext = context;
		mNotificationMap = new ConcurrentHashMap<String, Notification>();
		DownloadManager.getInst(mContext).addIDownloadProgress(this);
		
		// Look up the system notification template and its view ids
		try {
			layoutId = Resources.getSystem().getIdentifier("notification_template_base", "layout", "android");
			iconId = Resources.getSystem().getIdentifier("icon", "id", "android");
			titleId = Resources.getSystem().getIdentifier("title", "id", "android");
			textId = Resources.getSystem().getIdentifier("text", "id", "android");
			progressId = Resources.getSystem().getIdentifier("progress", "id", "android");
		}catch (Exception e){
			
		}
	}
	
	public static DownloadGameNotification getIns(Context context){
		synchronized(DownloadGameNotification.class){
			if (mIns == null){
				mIns = new DownloadGameNotification(context);
			}
		}
		return mIns;
	}

	@Override
	public void onDownloadWait(final DownloadFileBean bean) {
		// The icon file name is the MD5 of the icon URL, so the same icon maps to the same file.
		File f = NoticeUtils.getIconPath(mContext, HashUtil.string2MD5(bean.iconUrl));
		NoticeUtils.getPicture(bean.iconUrl, f.getAbsolutePath(), new PictureAsyncTask.OnPictureAction() {
			@Override
			public void onLoadBitmap(Bitmap bitmap) {
				bean.bitmap = bitmap;
				// the icon may come after the download ended or failed: then it must not bring the
				// progress notice back
				if (bean.state < DownloadManager.STATE_END) {
					onDownloadProgress(bean);
				}
			}
		});
		
		// Example: pushId "42" gives id 42; a non-numeric or null pushId keeps the hash code.
		// Every callback derives the id the same way so cancel and notify hit the same entry.
		int id = bean.hashCode();
        try {
            id = Integer.parseInt(bean.pushId);
        } catch (Exception e) {

        }
        // Clears any notice left under this id before the first progress notice is posted.
        cancel(id);
		onDownloadProgress(bean);
	}
	
	@Override
	public void onDownloadStart(DownloadFileBean bean) {
		onDownloadProgress(bean);
	}

	@Override
	public void onDownloadProgress(DownloadFileBean bean) {
		String pushTitle = "正在下载：" + bean.apkName;
		// Example: 512 of 2048 bytes gives "25.0"; a total of 0 makes the float division give NaN,
		// formatted as "NaN".
		String pushContent = "当前下载进度:" +
				String.format("%.1f", bean.currentBytes * 100f / bean.totalBytes) + "%";
		int id = bean.hashCode();
		try{
			id = Integer.parseInt(bean.pushId);
		}catch (Exception e){
			
		}
		// cancel=false makes the notice non-clearable while the download runs.
		notice(bean.url, pushTitle, pushContent, pushTitle, bean.currentBytes, bean.totalBytes, 
		        bean.bitmap, id, false, null);
	}

	@Override
	public void onDownloadEnd(DownloadFileBean bean) {
		String pushTitle = bean.apkName + "下载完成";
		String pushContent = "点击安装";
		
		Intent intent = new Intent();
		intent.setAction(ClickImageReceiver.class.getName());
		int id = bean.hashCode();
		try{
			id = Integer.parseInt(bean.pushId);
		}catch (Exception e){
			
		}
	    cancel(id);
		intent.putExtra("save_path", bean.savePath);
		notice(bean.url, pushTitle, pushContent, pushTitle, bean.currentBytes, bean.totalBytes, 
		        bean.bitmap, id, true, intent);
		// The install is started right away; the notice's save_path extra lets a click start it
		// again.
		ClickImageReceiver.installApp(mContext, bean.savePath);
		mNotificationMap.remove(bean.url);
	}

	@Override
	public void onDownloadPaused(DownloadFileBean bean) {

	}

	@Override
	public void onDownloadFailed(DownloadFileBean bean, String errmsg) {
		String pushTitle = bean.apkName + "下载失败";
		String pushContent = "";
		Intent intent = new Intent();
		intent.setAction(ClickImageReceiver.class.getName());
		// The receiver reads the URL from this extra to start the download again.
		intent.putExtra("re_download", bean.url);
		int id = bean.hashCode();
		try{
			id = Integer.parseInt(bean.pushId);
		}catch (Exception e){
			
		}
		cancel(id);
		notice(bean.url, pushTitle, pushContent, pushTitle, bean.currentBytes, bean.totalBytes, 
		        bean.bitmap, id, true, intent);
		mNotificationMap.remove(bean.url);
	}

	@Override
	public void onDownloadCanceled(DownloadFileBean bean) {

	}
	
	@SuppressWarnings("deprecation")
    private void notice(String url, String pushTitle, String pushContent, 
			String pushTicket, long bytes, long totalBytes, Bitmap bitmap, int id, boolean cancel, Intent intent){
		Notification n = null;
		// The cached template path is taken only when all five ids resolved.
		if (layoutId > 0 && iconId > 0 && titleId > 0 && textId > 0 && progressId > 0){
			n = mNotificationMap.get(url);
			if (n != null){
				n.contentView.setTextViewText(titleId, pushTitle);
				n.contentView.setTextViewText(textId, pushContent);

				// The bar is updated only for a partial download; 0 bytes or a finished count
				// leaves it as it was.
				if (bytes > 0 && bytes != totalBytes) {
					n.contentView.setViewVisibility(progressId, View.VISIBLE);
					long denominator = totalBytes;
					long numerator = bytes;
					// Scale down so the values fit into an int
					if (denominator > Integer.MAX_VALUE) {
						denominator = denominator / 10;
						numerator = numerator / 10;
					}
					n.contentView.setProgressBar(progressId, (int) denominator, (int) numerator, false);
					if (bitmap != null){
						n.contentView.setImageViewBitmap(iconId, bitmap);
					}
				}
			}else{
				// A newly created entry shows only icon and text; the progress bar first appears
				// on the next update for this URL.
				RemoteViews contentView = new RemoteViews(mContext.getPackageName(), layoutId);
				contentView.setImageViewBitmap(iconId, bitmap);
				contentView.setTextViewText(titleId, pushTitle);
				contentView.setTextViewText(textId, pushContent);

				n = new Notification(NoticeUtils.getLogo(mContext),
						pushContent, System.currentTimeMillis());
				n.contentView = contentView;
				n.largeIcon = bitmap;
				mNotificationMap.put(url, n);
			}
		}else{
			// Not cached: each call in this path builds a whole new notification.
			Notification.Builder builder = new Notification.Builder(mContext).setContentTitle(pushTitle)
					.setContentText(pushContent).setTicker(pushTicket)
					.setSmallIcon(NoticeUtils.getLogo(mContext)).setLargeIcon(bitmap).setAutoCancel(true);
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				n = builder.build();
			} else {
				n = builder.getNotification();
			}
		}
		// Final notices replace the flags with auto-cancel and attach a broadcast; the request
		// code comes from the current time, so each notice gets its own PendingIntent.
		if (cancel) {
        	n.flags = Notification.FLAG_AUTO_CANCEL;
        	PendingIntent contentIntent = PendingIntent.getBroadcast(mContext, 
        			(int)System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);            			
        	// setLatestEventInfo swaps in the platform's standard title and text view with this
        	// click intent.
        	n.setLatestEventInfo(mContext, pushTitle, pushContent, contentIntent);

		}else{
			n.flags = Notification.FLAG_NO_CLEAR;
		}
        NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
        // The class-name tag keeps these ids apart from notifications that other code posts with
        // the same number.
        notificationManager.notify(DownloadGameNotification.class.getSimpleName(), id, n);
    }
	
	public void cancel(int id){
	    NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
	    notificationManager.cancel(DownloadGameNotification.class.getSimpleName(), id);
	}

}
