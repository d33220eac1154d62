/*
 * Handles a JS bridge request to download one or more apps. buildJson reads an array of app
 * descriptions and an optional settings object, and turns each app into a map holding a package
 * name, a second string and an APK URL. It then posts an AppDownloadTask with the list and the
 * settings to SafeExecutor. The returned JSON carries only a status from errorJson: 2 for a
 * missing array or incomplete settings, 3 for an empty list, 0 once the task is posted. A null
 * bridge or context, or any thrown error, yields null.
 */
package com.tencent.mmm.libs.adsbase.js.handlers;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.js.task.AppDownloadTask;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.core.SafeExecutor;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppDownloadAction extends TemplateRenderer {
   @Override
   protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
      JSONObject result = null;
      if(bridge != null) {
         try {
            Context context = bridge.getContext();
            if(context != null) {
               JSONArray apps = JsonUtils.optJSONArray(params, "", null);
               if(apps == null) {
                  result = this.errorJson(2);
               } else {
                  String settingName = null;
                  long settingTime = 0L;
                  String settingValue = null;
                  // Settings are optional; without them the name and value stay null and the time
                  // stays 0.
                  JSONObject settings = JsonUtils.optJSONObject(params, "", null);
                  if(settings != null) {
                     settingName = JsonUtils.optString(settings, "", null);
                     settingTime = JsonUtils.optLong(settings, "", 0L);
                     settingValue = JsonUtils.optString(settings, "", null);
                  }

                  // A named setting needs its value.
                  if(settingName != null && settingValue == null) {
                     result = this.errorJson(2);
                  } else {
                     ArrayList downloads = new ArrayList();

                     for(int index = 0; index < apps.length(); ++index) {
                        // getJSONObject throws if an element is not an object. The outer catch
                        // then turns the whole request into a null result, even if earlier apps
                        // were already read.
                        JSONObject app = apps.getJSONObject(index);
                        // Missing fields default to empty strings, so every array element yields
                        // an entry, and only an empty array leads to code 3.
                        String packageName = JsonUtils.optString(app, "", "");
                        String second = JsonUtils.optString(app, "", "");
                        String apkUrl = JsonUtils.optString(app, "", "");
                        HashMap entry = new HashMap();
                        entry.put("package".trim() + "Name", packageName);
                        entry.put("", second);
                        entry.put("apkUrl", apkUrl);
                        downloads.add(entry);
                     }

                     if(downloads.size() <= 0) {
                        result = this.errorJson(3);
                     } else {
                        // Code 0 is set right after posting, without waiting for the task, so it
                        // does not report whether any download worked.
                        SafeExecutor.post(new AppDownloadTask(context, bridge, downloads, settingName, settingTime, settingValue));
                        result = this.errorJson(0);
                     }
                  }
               }
            }
         } catch (Throwable e) {
         }
      }

      return result;
   }
}
