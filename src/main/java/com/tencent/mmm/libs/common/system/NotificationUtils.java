/*
 * Looks up the notification manager among the context's system services and casts it to that type.
 */
package com.tencent.mmm.libs.common.system;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
