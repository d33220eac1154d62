/*
 * Posts short messages through TaskExecutor as ToastTask runnables, either at the bottom after a
 * 1.5 second delay or centred with no delay. The static enabled flag gates every call.
 */
package com.tencent.mmm.libs.adsbase.share;

import android.content.Context;
import android.view.Gravity;

import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.util.TaskExecutor;

public class ToastHelper {
   private static boolean enabled = true;

   public static void showBottom(Context context, String message) {
      showToast(context, message, Gravity.BOTTOM, 1500);
   }

   /**
    * Posts the toast after duration milliseconds. Gravity.BOTTOM and Gravity.CENTER are the
    * values that ToastTask draws. Empty messages are dropped.
    */
   public static void showToast(Context context, String message, int gravity, int duration) {
      if(isEnabled()) {
         try {
            if(!StringChecks.isEmpty(message)) {
               // Any Throwable from posting is swallowed, so callers never fail because of a
               // toast.
               TaskExecutor.getInstance().postDelayed(new ToastTask(gravity, context, message), duration);
            }
         } catch (Throwable ignored) {
         }

      }
   }

   public static boolean isEnabled() {
      return enabled;
   }

   public static void showCenter(Context context, String message) {
      showToast(context, message, Gravity.CENTER, 0);
   }
}
