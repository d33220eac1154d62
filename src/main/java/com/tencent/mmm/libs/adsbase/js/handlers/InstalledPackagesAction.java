/*
 * Answers a JS bridge query about which of a list of package names are installed. buildJson checks
 * each name with PackageChecker.isInstalled and builds one object per name holding the name and a
 * 1 or 0 flag. It puts that array in a data object attached to a success response from
 * errorJson(0). A missing array gives errorJson(2), and a null bridge or context, or any thrown
 * error, gives null.
 */
package com.tencent.mmm.libs.adsbase.js.handlers;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.system.PackageChecker;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstalledPackagesAction extends TemplateRenderer {
   @Override
   protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
      JSONObject result = null;
      if(bridge != null) {
         try {
            Context context = bridge.getContext();
            if(context != null) {
               JSONArray packageNames = JsonUtils.optJSONArray(params, "", null);
               if(packageNames == null) {
                  result = this.errorJson(2);
               } else {
                  JSONArray states = new JSONArray();

                  for(int index = 0; index < packageNames.length(); ++index) {
                     // Elements read back as null are skipped, so the result array can be shorter
                     // than the input, or empty, and still be reported as a success.
                     String packageName = JsonUtils.optString(packageNames, index, null);
                     if(packageName != null) {
                        JSONObject state = new JSONObject();
                        state.put("", packageName);
                        if(PackageChecker.isInstalled(context, packageName)) {
                           state.put("", 1);
                        } else {
                           state.put("", 0);
                        }

                        states.put(state);
                     }
                  }

                  JSONObject response = this.errorJson(0);
                  JSONObject data = new JSONObject();
                  data.put("", states);
                  response.put("", data);
                  result = response;
               }
            }
         } catch (Throwable e) {
         }
      }

      return result;
   }
}
