package com.tencent.mmm.libs.adsbase.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.mmm.libs.adsbase.cache.model.AppDetails;
import com.tencent.mmm.libs.adsbase.cache.model.CacheRecord;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.adsbase.res.Texts;
import com.tencent.mmm.libs.common.system.PackageChecker;
import com.tencent.mmm.libs.common.util.StringChecks;

class DownloadNotification {
    private int notificationId;
    private Context context;
    private long lastUpdateTime;
    private PendingIntent contentIntent;
    private PendingIntent installIntent;
    private NotificationManager notificationManager;
    private String progressTitle;
    private String failedTitle;
    private String installTitle;

    DownloadNotification(Context ctx, JsPageModel jsPageModel, int notificationId) {
        this.context = ctx.getApplicationContext();
        this.notificationId = notificationId;
        try {
            if (jsPageModel != null) {
                CacheRecord ad = jsPageModel.getAd();
                if (ad != null) {
                    AppDetails appDetails = ad.getAppDetails();
                    if (appDetails != null) {
                        String packageName = appDetails.getPackageName();
                        if (packageName != null) {
                            progressTitle = String.format(Texts.downloadingTitleFormat(), new Object[]{packageName});
                            failedTitle = String.format(Texts.failedTitleFormat(), new Object[]{packageName});
                            installTitle = String.format(Texts.completedTitleFormat(), new Object[]{packageName});
                        }
                    }
                }
            }
        } catch (Throwable t) {
        }
        if (progressTitle == null) {
            progressTitle = Texts.downloadingTitle();
        }
        if (failedTitle == null) {
            failedTitle = Texts.failedTitle();
        }
        if (installTitle == null) {
            installTitle = Texts.completedTitle();
        }
    }

    private void showNotification(Context ctx, int id, String tickerText, String title, String message, PendingIntent intent, int iconId, long time) {
        try {
            if (this.notificationManager == null) {
                this.notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Notification.Builder builder = new Notification.Builder(this.context);
                builder.setAutoCancel(true);
                builder.setOnlyAlertOnce(true);
                if (!StringChecks.isEmpty(tickerText)) {
                    builder.setTicker(tickerText);
                }
                builder.setWhen(time);
                builder.setSmallIcon(iconId);
                builder.setContentTitle(title);
                builder.setContentText(message);
                builder.setContentIntent(intent);
                this.notificationManager.notify(id, builder.build());
                return;
            }
            Context appContext = ctx.getApplicationContext();
            Notification notification = new Notification();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            if (!StringChecks.isEmpty(tickerText)) {
                notification.tickerText = tickerText;
            }
            notification.when = time;
            notification.icon = iconId;
            // older platforms: setLatestEventInfo is called reflectively
            Class.forName(Notification.class.getName()).getMethod("setLatestEventInfo", new Class[]{Context.class, CharSequence.class, CharSequence.class, PendingIntent.class}).invoke(notification, new Object[]{appContext, title, message, intent});
            this.notificationManager.notify(id, notification);
        } catch (Throwable t) {
        }
    }

    private boolean prepareContentIntent() {
        try {
            if (this.contentIntent == null) {
                Intent intent = new Intent();
                this.contentIntent = PendingIntent.getActivity(this.context, this.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (this.contentIntent != null) {
                return true;
            }
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

    private boolean prepareInstallIntent(String path) {
        boolean prepared = false;
        try {
            if (!StringChecks.isEmpty(path)) {
                Intent intent = PackageChecker.getInstallIntent(path);
                this.installIntent = PendingIntent.getActivity(this.context, this.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (this.installIntent != null) {
                    prepared = true;
                }
            }
        } catch (Throwable t) {
        }
        return prepared;
    }

    void showStartNotification() {
        try {
            if (prepareContentIntent()) {
                this.lastUpdateTime = System.currentTimeMillis();
                try {
                    showNotification(this.context, this.notificationId, null, this.progressTitle, Texts.startingText(), this.contentIntent, android.R.drawable.stat_sys_download, this.lastUpdateTime);
                    return;
                } catch (Throwable t) {
                    return;
                }
            }
        } catch (Throwable t) {
        }
    }

    void showProgress(int percent, long speed) {
        try {
            if (prepareContentIntent()) {
                StringBuilder sb = new StringBuilder(100);
                sb.append(Texts.progressLabel()).append(percent).append("% . ").append(Texts.speedLabel()).append(speed / 1024).append("");
                try {
                    showNotification(this.context, this.notificationId, null, this.progressTitle, sb.toString(), this.contentIntent, android.R.drawable.stat_sys_download, this.lastUpdateTime);
                } catch (Throwable t) {
                }
            }
        } catch (Throwable t) {
        }
    }

    void showInstallNotification(String absolutePath) {
        try {
            if (prepareInstallIntent(absolutePath)) {
                showNotification(this.context, this.notificationId, null, this.installTitle, Texts.clickToInstallText(), this.installIntent, android.R.drawable.stat_sys_download_done, System.currentTimeMillis());
            }
        } catch (Throwable t) {
        }
    }

    void showFailedNotification(String details) {
        try {
            if (prepareContentIntent()) {
                showNotification(this.context, this.notificationId, null, this.failedTitle, details, this.contentIntent, android.R.drawable.stat_sys_download_done, System.currentTimeMillis());
            }
        } catch (Throwable t) {
        }
    }

    void showPausedNotification(String details) {
        try {
            if (prepareContentIntent()) {
                showNotification(this.context, this.notificationId, null, Texts.pausedText(), details, this.contentIntent, android.R.drawable.stat_sys_download_done, System.currentTimeMillis());
            }
        } catch (Throwable t) {
        }
    }
}
