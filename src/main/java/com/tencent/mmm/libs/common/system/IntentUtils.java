package com.tencent.mmm.libs.common.system;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    /** The intent that opens the package's launcher activity, or null when it has none. */
    public static Intent getLaunchIntent(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
