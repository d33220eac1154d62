/*
 * Runs as the task posted by ToastHelper and shows its message as a banner from BannerViewFactory,
 * picking the bottom or the plain banner by gravity.
 */
package com.tencent.mmm.libs.adsbase.share;

import android.content.Context;
import android.view.Gravity;

import com.tencent.mmm.libs.adsbase.banner.BannerViewFactory;

final class ToastTask implements Runnable {
   final int gravity;
   final Context context;
   final String message;

   ToastTask(int gravity, Context context, String message) {
      this.gravity = gravity;
      this.context = context;
      this.message = message;
   }

   @Override
   public void run() {
      // Only bottom and center gravity are drawn; any other value shows nothing.
      if(this.gravity == Gravity.BOTTOM) {
         BannerViewFactory.createBottom(this.context, this.message, 1).show();
      } else if(this.gravity == Gravity.CENTER) {
         BannerViewFactory.createPlain(this.context, this.message, 1).show();
      }

   }
}
