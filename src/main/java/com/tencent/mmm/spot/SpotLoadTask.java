/*
 * Fetches spot ad data in the background, then shows the ad or reports failure on the main thread.
 * load() marks the manager as loading and sends a request with the show flag and mode. It then
 * applies the parsed config, records the load time, hands the raw answer to the manager and copies
 * the ad image into the spot folder. handleResult treats an empty answer as failure: mode 1 fails
 * through the splash view, other modes through the listener.
 */
package com.tencent.mmm.spot;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;

import com.tencent.mmm.action.ConstantStrings;
import com.tencent.mmm.core.action.ErrorCodes;
import com.tencent.mmm.core.action.ResourceHelper;
import com.tencent.mmm.core.action.ServerApi;
import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.common.io.FileCopier;
import com.tencent.mmm.libs.common.util.FileUtils;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.log.core.Logger;

import java.io.File;

import org.json.JSONObject;

public class SpotLoadTask extends AsyncTask<Void, Void, String> {
   boolean showAfterLoad = false;
   private SpotManager manager;
   int mode = 0;
   public final String flagKey = ConstantStrings.showFlagKey();
   public final String modeKey = ConstantStrings.modeKey();
   Context context;
   SpotDialogListener listener;

   SpotLoadTask(SpotManager manager, Context context, boolean showAfterLoad, SpotDialogListener listener, int mode) {
      this.setManager(manager);
      this.context = context;
      this.showAfterLoad = showAfterLoad;
      this.listener = listener;
      this.mode = mode;
   }

   /**
    * Returns the raw answer, or an empty string when the answer is empty or the result code is not
    * 0. The loading flag is cleared before each return.
    */
   public String load() {
      String answer = "";

      try {
         if(this.getManager() != null) {
            this.getManager().setLoading(true);
         }

         JSONObject requestJson = null;

         try {
            requestJson = new JSONObject();
            // The flag is 1 when the ad should show right after loading. If building the JSON
            // fails, the request is still sent.
            requestJson.put(this.flagKey, this.showAfterLoad?1:0);
            requestJson.put(this.modeKey, this.mode);
         } catch (Exception ex) {
            ex.printStackTrace();
         }

         answer = ServerApi.request(this.context, requestJson);
         JSONObject json = JsonUtils.parse(answer);
         // check result
         int code = JsonUtils.getInt(json,"",-1);
         if (StringChecks.isEmpty(answer) || code!=0) {
             String msg = ErrorCodes.getMessage(code);
             Logger.d(ConstantStrings.loadErrorLog(),code,msg);
             if(this.getManager() != null) {
                 getManager().setLoading(false);
             }
             return "";
         }
         getManager().applyConfig(json);
         Logger.d(ConstantStrings.loadSuccessLog());
         // The load time is saved only after a successful result.
         SharedPreferences.Editor editor = getManager().preferences.edit();
         editor.putLong(SpotManager.KEY_LAST_LOAD_TIME,System.currentTimeMillis());
         editor.commit();

         getManager().handleData(this.context, answer);
         //check image
         String imageUrl = JsonUtils.getString(json,"","");
         String resFolder = Environment.getExternalStorageDirectory() + File.separator + ResourceHelper.rootDir + ConstantStrings.spotFolder() + File.separator;
         // The file name is the hash of the image URL, so the same URL maps to the same file and
         // an existing copy is reused as imagePath.
         File spotImageFile = new File(resFolder + HashUtil.encode(imageUrl));
         if (!spotImageFile.exists()) {
            // When the file is missing, the folder is reset and the image is copied from the
            // cache. A failed copy resets both files and leaves imagePath unchanged.
            FileUtils.reset(new File(resFolder));
            File localFile = ResourceHelper.getCachedFile(this.context,imageUrl);
            if (localFile.exists()) {
               if(!FileCopier.copy(localFile,spotImageFile.getPath())) {
                  FileUtils.reset(localFile);
                  FileUtils.reset(spotImageFile);
               } else {
                  getManager().imagePath = spotImageFile.getPath();
               }
            }
         } else {
            getManager().imagePath = spotImageFile.getPath();
         }
      } catch (Throwable ignored) {
      }
       // always clear the loading flag
       if(this.getManager() != null) {
           getManager().setLoading(false);
       }
      return answer;
   }

   @Override
   protected String doInBackground(Void... params) {
      return load();
   }

   public void setManager(SpotManager manager) {
      this.manager = manager;
   }

   /**
    * In mode 1, failure cancels the manager's timer, if set, before showFail.
    */
   protected void handleResult(String answer) {
      super.onPostExecute(answer);
      if(StringChecks.isEmpty(answer)) {
         if(this.showAfterLoad && this.mode == 0) {
            // spotShowing is reset only when this load was meant to show a dialog in mode 0.
            SpotManager.spotShowing = false;
         }
         if(this.mode == 1) {
            if(getManager().timer != null) {
                getManager().timer.cancel();
            }
            if(getManager().splashView != null) {
                getManager().splashView.showFail();
            }
         } else if(this.listener != null) {
            this.listener.onShowFailed();
         }
      } else {
         // spotData is stored before any show. Mode 1 skips a splash view already marked shown,
         // and showDirectly picks showSplash over showInView.
         getManager().spotData = answer;
         if(this.showAfterLoad) {
            try {
               if(this.mode == 0) {
                  getManager().showSpot(this.context, this.listener);
               } else if(this.mode == 1 && getManager().splashView != null && !getManager().splashView.shown) {
                  if(getManager().showDirectly) {
                      getManager().showSplash(this.context);
                  } else {
                      getManager().showInView(getManager().splashView, this.listener);
                  }
               }
            } catch (Throwable ignored) {
            }

         }
      }
   }

   public SpotManager getManager() {
      return this.manager;
   }

   /**
    * A cancelled task gets no onPostExecute, so neither the listener nor the splash view is told;
    * only the loading flag is cleared.
    */
   protected void handleCancel(String answer) {
      if(this.getManager() != null) {
         getManager().setLoading(false);
      }
      super.onCancelled(answer);
   }

   @Override
   protected void onCancelled(String answer) {
      handleCancel(answer);
   }

   @Override
   protected void onPostExecute(String answer) {
      handleResult(answer);
   }

}
