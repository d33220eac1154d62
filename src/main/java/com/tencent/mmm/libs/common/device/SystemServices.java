package com.tencent.mmm.libs.common.device;

import android.app.ActivityManager;
import android.content.Context;

/**
 * The system services the SDK asks for.
 */
public class SystemServices {

    public static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
