/*
 * Shows the web view's error state when the load checker refuses loading.
 */
package com.tencent.mmm.libs.adsbase.webview;

class FallbackTask implements Runnable {
   final LoadTask task;

   FallbackTask(LoadTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      this.task.webView.showError();
   }
}
