/*
 * Holds one spot ad's settings. applyJson fills the inherited AdInfo fields, plus click count,
 * show count and an enabled flag, from a JSON object. The JSON key names come from ConstantStrings
 * and are held as final instance fields, so every lookup in applyJson uses the same names. Each
 * read passes 0 or an empty string as its default.
 */
package com.tencent.mmm.spot;

import com.tencent.mmm.core.action.AdInfo;
import com.tencent.mmm.action.ConstantStrings;
import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

public class SpotConfig extends AdInfo {
   public int clickCount;
   public int showCount;
   /**
    * Stays false until applyJson reads the enabled key.
    */
   public boolean enabled = false;
   final public String keyStatus = ConstantStrings.statusKey();
   final public String keyAppId = ConstantStrings.appIdKey();
   final public String keyAdId = ConstantStrings.adIdKey();
   final public String keyTitle = ConstantStrings.titleKey();
   final public String keyUrl = ConstantStrings.urlKey();
   final public String keyIcon = ConstantStrings.iconKey();
   final public String keyImage = ConstantStrings.imageKey();
   final public String keyPackage = ConstantStrings.packageKey();
   final public String keyVersion = ConstantStrings.versionKey();
   final public String keyClickCount = ConstantStrings.clickCountKey();
   final public String keyShowCount = ConstantStrings.showCountKey();
   final public String keyInterval = ConstantStrings.intervalKey();
   final public String keyCategory = ConstantStrings.categoryKey();
   final public String keyEnabled = ConstantStrings.enabledKey();
   final public String keyExtra = ConstantStrings.extraKey();

   public SpotConfig() {
   }

   /**
    * A null json leaves every field unchanged. An exception stops parsing part way, so fields
    * assigned before it keep their new values and the rest keep their old ones.
    */
   public void applyJson(JSONObject json) {
      if(json != null) {
         try {
            this.status = JsonUtils.getInt(json, this.keyStatus, 0);
            this.appId = JsonUtils.getString(json, this.keyAppId, "");
            this.adId = JsonUtils.getString(json, this.keyAdId, "");
            this.title = JsonUtils.getString(json, this.keyTitle, "");
            this.url = JsonUtils.getString(json, this.keyUrl, "");
            this.icon = JsonUtils.getString(json, this.keyIcon, "");
            this.image = JsonUtils.getString(json, this.keyImage, "");
            this.packageName = JsonUtils.getString(json, this.keyPackage, "");
            this.version = JsonUtils.getString(json, this.keyVersion, "");
            this.clickCount = JsonUtils.getInt(json, this.keyClickCount, 0);
            this.showCount = JsonUtils.getInt(json, this.keyShowCount, 0);
            this.interval = JsonUtils.getInt(json, this.keyInterval, 0);
            this.category = JsonUtils.getString(json, this.keyCategory, "");
            // Only the integer 1 counts as enabled, so 0, 2 or the default 0 all give false.
            this.enabled = JsonUtils.getInt(json, this.keyEnabled, 0) == 1;
            this.extra = JsonUtils.getString(json, this.keyExtra, "");
            if(this.status != 0 && !this.icon.equals("")) {
               ;
            }
         } catch (Exception e) {
            ;
         }

      }
   }
}
