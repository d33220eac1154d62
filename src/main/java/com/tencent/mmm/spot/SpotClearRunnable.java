/*
 * Clears the manager's spot data and cached data, but only when ResourceHelper.shouldRelease(50)
 * returns true.
 */
package com.tencent.mmm.spot;

import com.tencent.mmm.core.action.ResourceHelper;

class SpotClearRunnable implements Runnable {
   final SpotManager manager;

   SpotClearRunnable(SpotManager manager) {
      this.manager = manager;
   }

   @Override
   public void run() {
      if(ResourceHelper.shouldRelease(50)) {
         this.manager.spotData = null;
         this.manager.cachedData = null;
      }

   }
}
