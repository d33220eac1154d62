/*
 * Clears the error view, then performs the load directly; a reload replays the last deferred
 * loadUrl or postUrl saved in the web view.
 */
package com.tencent.mmm.libs.adsbase.webview;

class ReadyTask implements Runnable {
   final LoadTask task;

   ReadyTask(LoadTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      this.task.webView.hideError();
      // Unlike DispatchRunnable, type 1 never calls reloadNow; if loadMode is neither 2 nor 3,
      // nothing loads.
      switch(this.task.type) {
      case 1:
         // Repeat the last deferred request.
         if(this.task.webView.loadMode == 2) {
            this.task.webView.loadUrlNow(this.task.webView.currentUrl);
         } else if(this.task.webView.loadMode == 3) {
            this.task.webView.postUrlNow(this.task.webView.currentUrl, this.task.webView.postData);
         }
         break;
      case 2:
         this.task.webView.loadUrlNow(this.task.url);
         break;
      case 3:
         this.task.webView.postUrlNow(this.task.url, this.task.data);
      }

   }
}
