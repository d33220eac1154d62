/*
 * Shows the web view's loading state when the checker's canShow test fails.
 */
package com.tencent.mmm.libs.adsbase.webview;

class NotReadyTask implements Runnable {
   final LoadTask task;

   NotReadyTask(LoadTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      this.task.webView.showLoading();
   }
}
