package com.tencent.mmm.libs.common.util;

import android.os.Build;

/**
 * Which toast to use.
 */
public class ToastSupport {

    /**
     * Below Android 7.1 the system drops an app's toasts while its notifications are turned off,
     * and an app may still add a toast window itself: there the SDK shows its own window toast.
     */
    public static boolean useCompatToast() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1;
    }
}
