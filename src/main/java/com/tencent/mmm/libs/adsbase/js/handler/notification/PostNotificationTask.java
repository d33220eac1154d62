/*
 * A Runnable that builds and posts one notification from the context, URL and mode it is given;
 * run does all the work and drops any error silently.
 */
package com.tencent.mmm.libs.adsbase.js.handler.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Posts, on the main thread, the notification a page asked for: under the id mode, titled with the
 * app's name, it shows the URL and opens it when tapped.
 */
class PostNotificationTask implements Runnable {
    final ShowNotification action;
    final Context context;
    final String url;
    final int mode;

    PostNotificationTask(ShowNotification action, Context context, String url, int mode) {
        this.action = action;
        this.context = context;
        this.url = url;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the view intent is launched from a
            // PendingIntent, outside any activity.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Notification.Builder builder = new Notification.Builder(context);
            builder.setAutoCancel(true);
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            builder.setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()));
            builder.setContentText(url);
            // mode serves as both the request code and the notify id. A second post with the same
            // mode therefore replaces the notification, and through FLAG_UPDATE_CURRENT it also
            // replaces the intent's URL. FLAG_IMMUTABLE stops other apps from altering the intent.
            builder.setContentIntent(PendingIntent.getActivity(context, mode, view, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(mode, builder.build());
        } catch (Throwable ignored) {
        }
    }
}
