/*
 * Starts a new SpotLoadTask on whatever thread runs it. It passes along the show-after-load flag,
 * the listener and the mode. A fresh task is built on each run because an AsyncTask can be
 * executed only once.
 */
package com.tencent.mmm.spot;

class SpotLoadRunnable implements Runnable {
   final SpotManager manager;
   final boolean showAfterLoad;
   final SpotDialogListener listener;
   final int mode;

   SpotLoadRunnable(SpotManager manager, boolean showAfterLoad, SpotDialogListener listener, int mode) {
      this.manager = manager;
      this.showAfterLoad = showAfterLoad;
      this.listener = listener;
      this.mode = mode;
   }

   @Override
   public void run() {
       SpotLoadTask task = new  SpotLoadTask(this.manager, this.manager.context, this.showAfterLoad, this.listener, this.mode);
       task.execute(new Void[0]);
   }
}
