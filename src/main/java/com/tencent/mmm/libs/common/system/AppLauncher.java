package com.tencent.mmm.libs.common.system;

import android.content.Context;
import android.content.Intent;

public class AppLauncher {

    /** Starts the installed package; false when it has no launcher activity or could not start. */
    public static boolean launch(Context context, String packageName) {
        try {
            Intent intent = IntentUtils.getLaunchIntent(context, packageName);
            if (intent != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Throwable t) {
        }
        return false;
    }
}
