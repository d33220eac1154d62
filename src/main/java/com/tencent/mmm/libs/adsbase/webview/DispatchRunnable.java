/*
 * Performs the direct load a LoadTask describes: type 1 reloads, 2 loads its URL, 3 posts its
 * data, and any other type does nothing.
 */
package com.tencent.mmm.libs.adsbase.webview;

class DispatchRunnable implements Runnable {
   final LoadTask task;

   DispatchRunnable(LoadTask task) {
      this.task = task;
   }

   @Override
   public void run() {
      switch(this.task.type) {
      case 1:
         this.task.webView.reloadNow();
         break;
      case 2:
         this.task.webView.loadUrlNow(this.task.url);
         break;
      case 3:
         this.task.webView.postUrlNow(this.task.url, this.task.data);
      }

   }
}
