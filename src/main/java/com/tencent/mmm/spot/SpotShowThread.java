/*
 * Records the requested show mode on the manager, then passes the stored spot data to handleData
 * on a separate thread.
 */
package com.tencent.mmm.spot;

class SpotShowThread extends Thread {
   final SpotManager manager;
   final int mode;

   SpotShowThread(SpotManager manager, int mode) {
      this.manager = manager;
      this.mode = mode;
   }

   @Override
   public void run() {
      this.manager.showMode = this.mode;
      this.manager.handleData(this.manager.context, this.manager.spotData);
   }
}
