/*
 * Timer callback that checks the manager's splash view. If the view reports it is not showing, it
 * logs that and calls showFail, unless the view is already marked shown.
 */
package com.tencent.mmm.spot;

import com.tencent.mmm.action.ConstantStrings;
import com.tencent.mmm.libs.log.core.Logger;

import java.util.TimerTask;

class SplashCheckTask extends TimerTask {
   final SpotManager manager;

   SplashCheckTask(SpotManager manager) {
      this.manager = manager;
   }

   @Override
   public void run() {
      try {
         if(this.manager.splashView != null) {
            if(!this.manager.splashView.checkSplashShow()) {
               Logger.d(ConstantStrings.splashNotShownLog());
               // The shown flag keeps a failure from being reported for a splash that did display.
               if(!this.manager.splashView.shown) {
                  this.manager.splashView.showFail();
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
