package com.tencent.mmm.libs.adsbase.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.web.AdManager;
import com.tencent.mmm.libs.adsbase.event.callback.DispatchListener;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.adsbase.res.Texts;
import com.tencent.mmm.libs.common.net.download.error.DownloadError;
import com.tencent.mmm.libs.common.net.download.listener.TaskListener;
import com.tencent.mmm.libs.common.net.download.task.DownloadTask;
import com.tencent.mmm.libs.common.system.IntentUtils;
import com.tencent.mmm.libs.common.system.NotificationUtils;
import com.tencent.mmm.libs.common.system.PackageChecker;
import com.tencent.mmm.libs.common.system.StorageUtils;
import com.tencent.mmm.libs.sdk.net.monitor.NetworkInfo;

import java.util.HashMap;

class NotificationTipsListener implements TaskListener, DispatchListener {
    private Context context;
    private HashMap notifications = new HashMap();

    public NotificationTipsListener(Context context) {
        this.context = context.getApplicationContext();
    }

    private DownloadNotification getNotification(DownloadTask task) {
        try {
            String taskId = task.getTitle();
            if (taskId == null) {
                return null;
            }
            JsPageModel jsPageModel = (JsPageModel) task.getExtra(-1);
            if (jsPageModel == null) {
                return null;
            }
            if (this.notifications.containsKey(taskId)) {
                return (DownloadNotification) this.notifications.get(taskId);
            }
            DownloadNotification notification = new DownloadNotification(this.context, jsPageModel, getNotificationId(task));
            this.notifications.put(taskId, notification);
            return notification;
        } catch (Throwable t) {
            return null;
        }
    }

    private int getNotificationId(DownloadTask task) {
        return task == null ? 0 : task.hashCode();
    }

    @Override
    public void onPending(DownloadTask task, long bytesCompleted, long bytesTotal, int percent) {
        try {
            if (AdManager.isDownloadTipsDisplayOnNotification()) {
                DownloadNotification notification = getNotification(task);
                if (notification != null) {
                    notification.showPausedNotification(Texts.pausedText());
                }
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void onProgress(DownloadTask task, long bytesCompleted, long bytesTotal, int percent, long bytes, long duration) {
        try {
            if (AdManager.isDownloadTipsDisplayOnNotification()) {
                DownloadNotification notification = getNotification(task);
                if (notification != null) {
                    notification.showProgress(percent, 1000L * bytes / duration);
                }
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void onComplete(DownloadTask task) {
        try {
            if (AdManager.isDownloadTipsDisplayOnNotification()) {
                DownloadNotification notification = getNotification(task);
                if (notification != null && task.getFile() != null && task.getFile().exists()) {
                    notification.showInstallNotification(task.getFile().getPath());
                }
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void onError(DownloadTask task, DownloadError errorInfo) {
        try {
            if (AdManager.isDownloadTipsDisplayOnNotification()) {
                DownloadNotification notification = getNotification(task);
                if (notification != null) {
                    String msg;
                    if (NetworkInfo.isConnected(this.context)) {
                        long expectedLength = task.getFileSize();
                        if (expectedLength <= 0) {
                            expectedLength = 10485760;
                        }
                        if (StorageUtils.hasEnoughSpace(this.context, expectedLength)) {
                            msg = Texts.downloadErrorText();
                        } else {
                            msg = Texts.storageFullText();
                        }
                    } else {
                        msg = Texts.networkUnavailableText();
                    }
                    notification.showFailedNotification(new StringBuilder(msg + " code ").append(errorInfo.getCode()).toString());
                }
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void onCancel(DownloadTask task) {
    }

    @Override
    public void onFinish(DownloadTask task) {
    }

    @Override
    public void onAdded(DownloadTask task) {
    }

    @Override
    public void onStart(DownloadTask task) {
        try {
            if (AdManager.isDownloadTipsDisplayOnNotification()) {
                DownloadNotification notification = getNotification(task);
                if (notification != null) {
                    notification.showStartNotification();
                }
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public void onInstalled(String packageName, DownloadTask task) {
        int notificationId = getNotificationId(task);
        if (AdManager.isInstallationSuccessTipsDisplayOnNotification()) {
            try {
                int iconId;
                Notification notification;
                NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent intent = IntentUtils.getLaunchIntent(this.context, packageName);
                PendingIntent pendingIntent = PendingIntent.getActivity(this.context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                String title = Texts.defaultAppName();
                try {
                    title = PackageChecker.getAppInfo(this.context, packageName).getLabel();
                } catch (Throwable t) {
                }
                try {
                    iconId = PackageChecker.getAppInfo(this.context, this.context.getPackageName()).getIconResId();
                } catch (Throwable t) {
                    iconId = android.R.drawable.star_on;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Notification.Builder builder = new Notification.Builder(this.context);
                    builder.setAutoCancel(true);
                    builder.setWhen(System.currentTimeMillis());
                    builder.setTicker(Texts.installedText());
                    builder.setSmallIcon(iconId);
                    builder.setContentTitle(title);
                    builder.setContentText(Texts.installedText());
                    builder.setContentIntent(pendingIntent);
                    notification = builder.build();
                } else {
                    notification = new Notification();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.when = System.currentTimeMillis();
                    notification.tickerText = Texts.installedText();
                    notification.icon = iconId;
                    Class.forName(Notification.class.getName()).getMethod("setLatestEventInfo", new Class[]{Context.class, CharSequence.class, CharSequence.class, PendingIntent.class}).invoke(notification, new Object[]{this.context, title, Texts.installedText(), pendingIntent});
                }
                notificationManager.notify(notificationId, notification);
                return;
            } catch (Throwable t) {
                return;
            }
        }
        NotificationManager manager = NotificationUtils.getNotificationManager(this.context);
        try {
            manager.cancel(notificationId);
        } catch (Throwable t) {
        }
    }

    @Override
    public void onEnd(String action, DownloadTask task) {
    }

}
