/*
 * Turns a pushed item into one of three on-screen forms: an in-game poster dialog, a notification
 * with a custom image layout, or a plain text notification. The public entry show picks the form
 * from the item's position value and the layout ids the host has set. Each image step downloads
 * its picture asynchronously into a cache file, and the next step runs in the load callback. A
 * failed load drops down to a simpler form, so every path ends in noticeNormal or the dialog. The
 * static dialog field is shared between the poster path and the dismiss helpers.
 */
package com.tencent.crack.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.tencent.crack.sdk.bean.AppBean;
import com.tencent.crack.sdk.db.DBIntervalTime;
import com.tencent.crack.sdk.db.DBPush;
import com.tencent.crack.sdk.dlg.DlgNotice;
import com.tencent.crack.sdk.network.protocols.ProtocolAddCrackGamePushCount;
import com.tencent.crack.sdk.receiver.ClickImageReceiver;
import com.tencent.crack.sdk.utils.PictureAsyncTask;
import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.log.core.Logger;

import java.io.File;

public class NoticeUtils {

    /**
     * Subdirectory under the app's internal files dir where downloaded pictures are cached.
     */
    public static final String PICTURE_PATH = "CRACK_PICTURE";
    /**
     * Used as the notification tag; with NOTICE_ID it forms the key that cancel later removes.
     */
    public static final String TAG = "CRACK_SDK";
    /**
     * A fixed id, so a newer notification replaces the older one in the same slot instead of
     * stacking.
     */
    public static final int NOTICE_ID = 100;
    /**
     * The poster dialog on screen, if any; it is replaced by the next poster and cleared on
     * dismiss or destroy.
     */
    static DlgNotice mDlgNotice;

    /**
     * A position value that matches none of the four cases shows nothing. A layout id of zero or
     * less means the host has not supplied that custom layout, so the code falls back one level.
     */
    public static void show(final Context context, final AppBean appBean) {
        Logger.i("appBean.resourceType:" + appBean.resourceType);

        if ("inside_game".equals(appBean.pushPosition)) {
            //   "inside_game" | "notice_large" | "notice_small" | "notice_text"
            Logger.i("游戏内海报");
            noticeDialog(context, appBean);
        } else if ("notice_large".equals(appBean.pushPosition)) {
            //大海报
            if (CrackSdk.getIns(context).getBigIconLayoutId() > 0) {
                Logger.i("通知栏大海报");
                noticeLargeIcon(context, appBean);
            } else {
                Logger.i("通知栏小海报");
                noticeCommonIcon(context, appBean);
            }
        } else if ("notice_small".equals(appBean.pushPosition)) {
            //两种
            if (CrackSdk.getIns(context).getCommonIconLayoutId() > 0) {
                Logger.i("通知栏小海报");
                noticeCommonIcon(context, appBean);
            } else {
                Logger.i("通知栏");
                noticeNormal(context, appBean, null, null);
            }
        } else if ("notice_text".equals(appBean.pushPosition)) {
            Logger.i("通知栏");
            noticeNormal(context, appBean, null, null);
        }
    }

    private static void noticeDialog(final Context context, final AppBean appBean) {
        // The cache file name is the MD5 hash of the cover URL, so the same URL reuses the same
        // file.
        final File file = getIconPath(context, HashUtil.string2MD5(appBean.cover));
        getPicture(appBean.cover, file.getAbsolutePath(), new PictureAsyncTask.OnPictureAction() {
            @Override
            public void onLoadBitmap(Bitmap bitmap) {
                Logger.i("游戏内海报:" + bitmap);
                // If the poster cannot be loaded, a plain notification is shown instead of
                // skipping the item.
                if (bitmap == null) {
                    noticeNormal(context, appBean, null, null);
                } else {
                    // Closes any earlier poster first, so only one dialog is held in the static
                    // field.
                    dismissDlgNotice();
                    // The display is recorded here because this path never reaches the private
                    // show method, which records it for notifications.
                    updateShowTime(context, appBean.pushId, 1);
                    mDlgNotice = new DlgNotice(context).setBitmap(bitmap).setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //发送点击广播
                            Intent intent = new Intent().setAction(ClickImageReceiver.class.getName()).putExtra("data", appBean);
                            context.sendBroadcast(intent);
                        }
                    });
                    // Not cancelable, so Back does not close it; it closes through the dialog's
                    // own controls or dismissDlgNotice.
                    mDlgNotice.setCancelable(false);
                    mDlgNotice.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Clearing the field here keeps dismissDlgNotice from acting on a
                            // dialog that is already gone; a newer dialog in it stays.
                            if (mDlgNotice == dialog) {
                                mDlgNotice = null;
                            }
                        }
                    });
                    mDlgNotice.show();
                }
            }
        });
    }

    /**
     * Needs two pictures: the cover for the expanded view and secondCover for the collapsed view.
     * The second download starts only after the first one succeeds.
     */
    public static void noticeLargeIcon(final Context context, final AppBean appBean) {
        final File file = getIconPath(context, HashUtil.string2MD5(appBean.cover));
        getPicture(appBean.cover, file.getAbsolutePath(), new PictureAsyncTask.OnPictureAction() {
            @Override
            public void onLoadBitmap(final Bitmap bitmap) {
                Logger.i("游戏内海报--大海报:" + bitmap);
                if (bitmap == null) {
                    // This changes the caller's bean, so noticeCommonIcon and later handling of
                    // the same bean see secondCover as the cover.
                    appBean.cover = appBean.secondCover;
                    noticeCommonIcon(context, appBean);
                    return;
                }
                final File file = getIconPath(context, HashUtil.string2MD5(appBean.secondCover));
                getPicture(appBean.secondCover, file.getAbsolutePath(), new PictureAsyncTask.OnPictureAction() {
                    @Override
                    public void onLoadBitmap(Bitmap smallBitmap) {
                        Logger.i("游戏内海报--小海报:" + smallBitmap);
                        RemoteViews bigRemoteViews = null;
                        // The expanded view is only available from Jelly Bean on, so on older
                        // devices only the collapsed layout is built.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && bitmap != null) {
                            bigRemoteViews = new RemoteViews(context.getPackageName(), CrackSdk.getIns(context).getBigIconLayoutId());
                            bigRemoteViews.setImageViewBitmap(CrackSdk.getIns(context).getBigIconId(), bitmap);
                            bigRemoteViews.setOnClickPendingIntent(CrackSdk.getIns(context).getBigIconId(), getPendingIntent(context, appBean));
                        }
                        // The collapsed view is built even when smallBitmap is null, because this
                        // callback has no null check.
                        RemoteViews contentRemoteViews = new RemoteViews(context.getPackageName(), CrackSdk.getIns(context).getCommonIconLayoutId());
                        contentRemoteViews.setImageViewBitmap(CrackSdk.getIns(context).getCommonIconId(), smallBitmap);
                        contentRemoteViews.setOnClickPendingIntent(CrackSdk.getIns(context).getCommonIconId(), getPendingIntent(context, appBean));
                        noticeNormal(context, appBean, contentRemoteViews, bigRemoteViews);
                    }
                });
            }
        });
    }

    public static void noticeCommonIcon(final Context context, final AppBean appBean) {
        final File file = getIconPath(context, HashUtil.string2MD5(appBean.cover));
        getPicture(appBean.cover, file.getAbsolutePath(), new PictureAsyncTask.OnPictureAction() {
            @Override
            public void onLoadBitmap(Bitmap bitmap) {
                Logger.i("推送小图:" + bitmap);
                // Without the picture the common layout is not built, and a standard title and
                // text notification is used.
                if (bitmap == null) {
                    noticeNormal(context, appBean, null, null);
                } else {
                    RemoteViews contentRemoteViews = new RemoteViews(context.getPackageName(), CrackSdk.getIns(context).getCommonIconLayoutId());
                    contentRemoteViews.setImageViewBitmap(CrackSdk.getIns(context).getCommonIconId(), bitmap);
                    contentRemoteViews.setOnClickPendingIntent(CrackSdk.getIns(context).getCommonIconId(), getPendingIntent(context, appBean));
                    noticeNormal(context, appBean, contentRemoteViews, null);
                }
            }
        });
    }

    /**
     * @param contentRemoteViews contentView, may be null
     * @param bigRemoteViews     BigContentView.
     */
    public static void noticeNormal(final Context context, final AppBean appBean, final RemoteViews contentRemoteViews, final RemoteViews bigRemoteViews) {
        // Loads the item's icon for the notification's large icon. This is the step that every
        // notification path passes through.
        final File file = getIconPath(context, HashUtil.string2MD5(appBean.icon));
        getPicture(appBean.icon, file.getAbsolutePath(), new PictureAsyncTask.OnPictureAction() {
            @Override
            public void onLoadBitmap(Bitmap bitmap) {
                Logger.i("推送小图标:" + bitmap);
                // If the icon download fails, the app's logo or icon resource is decoded instead.
                // Any exception is ignored, so the bitmap may still be null, and in that case no
                // large icon is set.
                if (bitmap == null) {
                    try {
                        bitmap = BitmapFactory.decodeResource(context.getResources(), getLogo(context));
                    } catch (Exception e) {

                    }
                }
                show(context, appBean, contentRemoteViews, bigRemoteViews, bitmap);
            }
        });
    }

    /**
     * @param largeIcon          Icon显示的bitmap
     */
    private static void show(final Context context, final AppBean appBean, final RemoteViews contentRemoteViews, final RemoteViews bigRemoteViews, final Bitmap largeIcon) {
        Logger.i("推送标题:" + appBean.pushTitle);
        Logger.i("推送内容:" + appBean.content);

        // The display is counted when the notification is scheduled, not when it actually appears
        // after the delay.
        updateShowTime(context, appBean.pushId, 1);
        Handler handler = CrackSdk.getIns(context).getHandler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The small icon comes from getLogo. If the package lookup fails it gets 0.
                Notification.Builder builder = new Notification.Builder(context)
                        .setContentTitle(appBean.pushTitle)
                        .setContentText(appBean.pushContent)
                        .setTicker(appBean.pushTicket)
                        .setAutoCancel(true)
                        .setSmallIcon(getLogo(context));
                Notification notification;
                // build() exists from Jelly Bean on. Older versions use getNotification().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    notification = builder.build();
                else
                    notification = builder.getNotification();

                // Custom views are attached after the notification is built, so they override what
                // the builder set up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && bigRemoteViews != null)
                    notification.bigContentView = bigRemoteViews;
                // With no custom view, setLatestEventInfo supplies the title, the text and the
                // click intent. With a custom view, clicks come only from the pending intents set
                // on its image.
                if (contentRemoteViews != null)
                    notification.contentView = contentRemoteViews;
                else
                    notification.setLatestEventInfo(context, appBean.pushTitle, appBean.pushContent, getPendingIntent(context, appBean));
                if (largeIcon != null)
                    notification.largeIcon = largeIcon;
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(TAG, NOTICE_ID, notification);
            }
        };
        // Delay is 15 * 1000 = 15000 ms in normal builds and 0 in debug builds.
        handler.postDelayed(runnable, CrackSdk.isDebug() ? 0 : 1000 * 15);
    }

    public static void getPicture(String url, String path, PictureAsyncTask.OnPictureAction onPictureAction) {
        // A new task is created for each call. The callback receives the decoded bitmap, or null
        // when loading fails.
        new PictureAsyncTask().setOnPictureAction(onPictureAction).setSavePath(path).execute(url);
    }


    /*获取图标*/
    public static File getIconPath(Context context, String pictureName) {
        // The directory is created on every call. The mkdirs result is ignored, so an existing
        // directory is fine.
        File pictureDir = new File(context.getFilesDir(), PICTURE_PATH);
        pictureDir.mkdirs();
        return new File(pictureDir, pictureName);
    }

    /**
     * Fallback order is the app's logo, then the app's icon, then the system default app icon. If
     * the package lookup throws, it returns 0.
     */
    public static int getLogo(Context context) {
        int resId = 0;
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            resId = packageInfo.applicationInfo.logo;
            if (resId == 0)
            {
                resId = packageInfo.applicationInfo.icon;
            }
            if (resId == 0)
            {
                resId = android.R.mipmap.sym_def_app_icon;
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return resId;
    }


    /**
     * 显示情况修改 状态
     */
    static void updateShowTime(Context context, String pushId, int status) {
        //调用显示接口
        new ProtocolAddCrackGamePushCount(context, null).setAction("display_amount_add_one").setResId(pushId).postRequest();//上报服务器
        // Stores the current time as the latest display time.
        DBIntervalTime.updateShowTime(context, System.currentTimeMillis());//存储显示时间
        // Both callers in this class pass status 1.
        DBPush.updateCrackGameById(context, pushId, status);// 更新状态
    }


    static PendingIntent getPendingIntent(final Context context, final AppBean appBean) {
        // The request code is the current time cut to int, so separate calls usually get separate
        // pending intents. FLAG_UPDATE_CURRENT refreshes the extras if a code repeats.
        return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), getClickImageIntent(appBean), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    static Intent getClickImageIntent(final AppBean appBean) {
        // Carries the whole bean under the key "data". It goes to the broadcast action named after
        // ClickImageReceiver, the same action the poster dialog's click sends.
        return new Intent().setAction(ClickImageReceiver.class.getName()).putExtra("data", appBean);
    }

    public static void cancel(Context context) {
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes only a notification posted with the same tag and id. A post still waiting in the
        // handler will appear later.
        notificationManager.cancel(TAG, NOTICE_ID);
    }

    static void dismissDlgNotice() {
        if (mDlgNotice != null) {
            // Setting the field to null here, and in the dismiss listener, keeps a closed dialog
            // from being dismissed twice.
            mDlgNotice.dismiss();
            mDlgNotice = null;
        }
    }

    public static void onDestroy() {
        // Closes the poster so the static field does not keep the dialog and its context after the
        // host is destroyed.
        dismissDlgNotice();
    }
}
