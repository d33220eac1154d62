/*
 * Builds toast objects for short messages in two styles: a banner whose view is a
 * MessageBannerView, and a plain text toast. Each style has a short overload that fills in a
 * default gravity with zero offsets, a full overload that does the work, and a bottom variant
 * placed at Gravity.BOTTOM with a 64 dp offset. The full overloads use CompatToast when
 * ToastSupport.useCompatToast() says so and DefaultToast otherwise. Any failure while building is
 * swallowed, so callers may get null and must check before showing.
 */
package com.tencent.mmm.libs.adsbase.banner;

import android.content.Context;
import android.view.Gravity;

import com.tencent.mmm.libs.common.ui.notice.toast.BaseToast;
import com.tencent.mmm.libs.common.ui.notice.toast.CompatToast;
import com.tencent.mmm.libs.common.ui.notice.toast.DefaultToast;
import com.tencent.mmm.libs.common.util.DisplayUtils;
import com.tencent.mmm.libs.common.util.ToastSupport;

public class BannerViewFactory {
   /**
    * Banner anchored to the top with zero offsets.
    */
   public static BaseToast create(Context context, String message, int duration) {
      return create(context, message, duration, Gravity.TOP, 0, 0);
   }

   /**
    * On the DefaultToast path with Gravity.BOTTOM, setGravity is never called, so the offsets
    * passed by createBottom only take effect on the CompatToast path. The banner view is built on
    * the application context, while the toast itself gets the context that was passed in.
    */
   public static BaseToast create(Context context, String message, int duration, int gravity, int xOffset, int yOffset) {
      BaseToast toast = null;

      try {
         if(ToastSupport.useCompatToast()) {
            toast = (new CompatToast(context)).setView(new MessageBannerView(context.getApplicationContext(), message)).setDuration(duration).setGravity(gravity, xOffset, yOffset);
         } else if(gravity == Gravity.BOTTOM) {
            // Bottom gravity keeps the default toast position.
            toast = (new DefaultToast(context)).setView(new MessageBannerView(context.getApplicationContext(), message)).setDuration(duration);
         } else {
            toast = (new DefaultToast(context)).setView(new MessageBannerView(context.getApplicationContext(), message)).setGravity(gravity, xOffset, yOffset).setDuration(duration);
         }
      } catch (Throwable e) {
      }

      return toast;
   }

   /**
    * The plain default is centered, while the banner default in create is top.
    */
   public static BaseToast createPlain(Context context, String message, int duration) {
      return createPlain(context, message, duration, Gravity.CENTER, 0, 0);
   }

   public static BaseToast createPlain(Context context, String message, int duration, int gravity, int xOffset, int yOffset) {
      BaseToast toast = null;

      try {
         if(ToastSupport.useCompatToast()) {
            toast = (new CompatToast(context)).setText(message).setDuration(duration).setGravity(gravity, xOffset, yOffset);
         } else if(gravity == Gravity.BOTTOM) {
            // Bottom gravity keeps the default toast position.
            toast = (new DefaultToast(context)).setText(message).setDuration(duration);
         } else {
            toast = (new DefaultToast(context)).setText(message).setDuration(duration).setGravity(gravity, xOffset, yOffset);
         }
      } catch (Throwable e) {
      }

      return toast;
   }

   /**
    * The vertical offset is 64 dp, turned into pixels by DisplayUtils.dpToPx for this context.
    */
   public static BaseToast createBottom(Context context, String message, int duration) {
      return create(context, message, duration, Gravity.BOTTOM, 0, DisplayUtils.dpToPx(context, 64.0F));
   }

   public static BaseToast createBottomPlain(Context context, String message, int duration) {
      return createPlain(context, message, duration, Gravity.BOTTOM, 0, DisplayUtils.dpToPx(context, 64.0F));
   }
}
