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

   SpotLoadTask(SpotManager mgr, Context context, boolean showAfterLoad, SpotDialogListener listener, int mode) {
      this.setManager(mgr);
      this.context = context;
      this.showAfterLoad = showAfterLoad;
      this.listener = listener;
      this.mode = mode;
   }

   public String load() {
      String s = "";

      try {
         if(this.getManager() != null) {
            this.getManager().setLoading(true);
         }

         JSONObject requestJson = null;

         try {
            requestJson = new JSONObject();
            requestJson.put(this.flagKey, this.showAfterLoad?1:0);
            requestJson.put(this.modeKey, this.mode);
         } catch (Exception ex) {
            ex.printStackTrace();
         }

         s = ServerApi.request(this.context, requestJson);
         JSONObject json = JsonUtils.parse(s);
         // check result
         int code = JsonUtils.getInt(json,"",-1);
         if (StringChecks.isEmpty(s) || code!=0) {
             String msg = ErrorCodes.getMessage(code);
             String logMsg = ConstantStrings.loadErrorLog();
             Logger.d(logMsg,code,msg);
             if(this.getManager() != null) {
                 getManager().setLoading(false);
             }
             return "";
         }
         getManager().applyConfig(json);
         String logMsg = ConstantStrings.loadSuccessLog();
         Logger.d(logMsg);
         SharedPreferences.Editor editor = getManager().preferences.edit();
         String k = SpotManager.KEY_LAST_LOAD_TIME;
         long curTimeMillis = System.currentTimeMillis();
         editor.putLong(k,curTimeMillis);
         editor.commit();

         getManager().handleData(this.context, s);
         //check image
         String imageUrl = "";
         imageUrl = JsonUtils.getString(json,"","");
         String resFolder = Environment.getExternalStorageDirectory() + File.separator + ResourceHelper.rootDir + ConstantStrings.spotFolder() + File.separator;
         File spotSplashDir = new File(resFolder + HashUtil.encode(imageUrl));
         if (!spotSplashDir.exists()) {
            FileUtils.reset(new File(resFolder));
            File localFile = ResourceHelper.getCachedFile(this.context,imageUrl);
            if (localFile.exists()) {
               if(!FileCopier.copy(localFile,spotSplashDir.getPath())) {
                  FileUtils.reset(localFile);
                  FileUtils.reset(spotSplashDir);
               } else {
                  getManager().imagePath = spotSplashDir.getPath();
               }
            }
         } else {
            getManager().imagePath = spotSplashDir.getPath();
         }
      } catch (Throwable ignored) {
      }
       // always clear the loading flag
       if(this.getManager() != null) {
           getManager().setLoading(false);
       }
      return s;
   }

   @Override
   protected String doInBackground(Void... params) {
      return load();
   }

   public void setManager(SpotManager manager) {
      this.manager = manager;
   }

   protected void handleResult(String s) {
      super.onPostExecute(s);
      if(StringChecks.isEmpty(s)) {
         if(this.showAfterLoad && this.mode == 0) {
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
         getManager().spotData = s;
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

   protected void handleCancel(String s) {
      if(this.getManager() != null) {
         getManager().setLoading(false);
      }
      super.onCancelled(s);
   }

   @Override
   protected void onCancelled(String s) {
      handleCancel(s);
   }

   @Override
   protected void onPostExecute(String s) {
      handleResult(s);
   }

}
