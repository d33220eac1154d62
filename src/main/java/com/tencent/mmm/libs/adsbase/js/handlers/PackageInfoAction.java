/*
 * Answers a JS bridge query for one package's installed state and version. buildJson reads a
 * package name and an extra value, and looks up PackageInfo through PackageChecker. It writes the
 * name, the version code and name when the package is found, a 1 or 0 installed flag, and the
 * extra value into a data object on an errorJson(0) response. A null bridge or context gives
 * errorJson(3), missing inputs give errorJson(2), and a thrown error gives null.
 */
package com.tencent.mmm.libs.adsbase.js.handlers;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.system.PackageChecker;

import org.json.JSONObject;

public final class PackageInfoAction extends TemplateRenderer {
   @Override
   protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
      JSONObject result;
      try {
         if(bridge == null) {
            result = this.errorJson(3);
         } else {
            Context context = bridge.getContext();
            if(context == null) {
               result = this.errorJson(3);
            } else {
               String packageName = JsonUtils.optString(params, "", "");
               // The extra value may come as a number or as a string.
               String extraValue = String.valueOf(JsonUtils.optInt(params, "", 0));
               // A numeric 0, which is also the default when the key is absent, counts as no
               // number and triggers the string read. For example, a number 5 gives "5", while an
               // absent number gives the stored string, or an empty string.
               if("0".equals(extraValue)) {
                  extraValue = JsonUtils.optString(params, "", "");
               }

               // Rejects only when both inputs are unusable: an empty package name together with
               // an empty or "0" extra value. A request with either one present goes on.
               if(StringChecks.isAnyEmpty(new String[]{packageName}) && (StringChecks.isAnyEmpty(new String[]{extraValue}) || "0".equals(extraValue))) {
                  result = this.errorJson(2);
               } else {
                  result = this.errorJson(0);
                  JSONObject data = new JSONObject();
                  data.put("", packageName);
                  // A null PackageInfo is reported as not installed, with no version fields
                  // written.
                  PackageInfo info = PackageChecker.getPackageInfo(context, packageName);
                  if(info != null) {
                     data.put("", info.versionCode);
                     data.put("", info.versionName);
                     data.put("", 1);
                  } else {
                     data.put("", 0);
                  }

                  data.put("", extraValue);
                  result.put("", data);
               }
            }
         }
      } catch (Throwable e) {
         result = null;
      }

      return result;
   }
}
