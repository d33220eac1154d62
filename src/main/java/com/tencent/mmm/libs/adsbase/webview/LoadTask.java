/*
 * Decides, through the web view's load checker, how a queued load goes on, posting each follow-up
 * step to TaskExecutor.
 */
package com.tencent.mmm.libs.adsbase.webview;

import com.tencent.mmm.libs.common.util.TaskExecutor;

class LoadTask implements Runnable {
   final DeferredWebView webView;
   final String url;
   final int type;
   final byte[] data;

   LoadTask(DeferredWebView webView, String url, int type, byte[] data) {
      this.webView = webView;
      this.url = url;
      this.type = type;
      this.data = data;
   }

   @Override
   public void run() {
      try {
         // If canShow passes, the load runs directly; otherwise loading is shown first, then
         // canLoad picks between a load that clears the error and showing the error.
         if(this.webView.webOptions.getLoadChecker().canShow(this.webView.context)) {
            TaskExecutor.getInstance().post(new DispatchRunnable(this));
         } else {
            TaskExecutor.getInstance().post(new NotReadyTask(this));
            if(this.webView.webOptions.getLoadChecker().canLoad(this.webView.context)) {
               TaskExecutor.getInstance().post(new ReadyTask(this));
            } else {
               TaskExecutor.getInstance().post(new FallbackTask(this));
            }
         }
      } catch (Throwable e) {
         // Any failure, such as a missing checker, drops the load with nothing shown.
         ;
      }

   }
}
