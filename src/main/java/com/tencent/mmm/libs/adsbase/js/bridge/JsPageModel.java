/*
 * Describes one page entry shown through the JS bridge: its url, title, target, position,
 * timestamp, extra text, enabled and visible flags, the cached ad record and the script
 * configuration. toJson flattens the ad into its cache name, version and serialized body, and
 * nests the config as its JSON string. fromJson reads them back in the same shape to rebuild a
 * CacheRecord and a JsConfigInfo. restoreFromJson and saveToJson only delegate to these two, and
 * every instance reports itself savable.
 */
package com.tencent.mmm.libs.adsbase.js.bridge;

import com.tencent.mmm.libs.adsbase.cache.model.CacheRecord;
import com.tencent.mmm.libs.core.data.model.json.JsonPersistable;
import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

public class JsPageModel implements JsonPersistable {
   /**
    * Visible starts true while enabled starts false.
    */
   private boolean visible = true;
   private String url;
   private String title;
   private String target;
   private int position;
   private long timestamp;
   private String extra;
   private boolean enabled;
   private CacheRecord ad;
   private JsConfigInfo config;
   private String requestKey;
   private boolean ready;

   /**
    * Wraps JSONObject.put so that a failure on one key is dropped and the remaining keys are still
    * written.
    */
   private void putJsonValue(JSONObject json, String key, Object value) {
      try {
         json.put(key, value);
      } catch (Throwable ignored) {
      }
   }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAd(CacheRecord ad) {
        this.ad = ad;
    }

    public void setConfig(JsConfigInfo config) {
        this.config = config;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isReady() {
        return this.ready;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getRequestKey() {
        return this.requestKey;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return this.url;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTitle() {
        return this.title;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTarget() {
        return this.target;
    }

    public void fromJson(String json) {
        JSONObject object = JsonUtils.parse(json);
        if(object != null) {
            try {
                String cacheName = JsonUtils.optString(object, "" + "" + "", "");
                int version = JsonUtils.optInt(object, "" + "" + "", 0);
                // The record is created from its cache name and version before its body is
                // deserialized. Any failure here is swallowed, so ad may be left partly filled
                // while the remaining fields are still read.
                this.ad = new CacheRecord(cacheName, version);
                this.ad.deserialize(JsonUtils.optString(object, "", null));
            } catch (Throwable ignored) {
                ;
            }

            this.position = JsonUtils.optInt(object, "", 0);
            this.url = JsonUtils.optString(object, "", null);
            this.title = JsonUtils.optString(object, "", null);
            this.target = JsonUtils.optString(object, "", null);
            this.timestamp = JsonUtils.optLong(object, "", 0L);
            this.extra = JsonUtils.optString(object, "", null);
            // Missing flags default to true, so a restored page is enabled even though a new
            // instance starts disabled.
            this.enabled = JsonUtils.optBoolean(object, "", true);
            this.visible = JsonUtils.optBoolean(object, "", true);

            try {
                // Whenever the outer JSON parses, a fresh config is assigned before its own parse,
                // so config is non-null afterwards even if its JSON was missing or bad.
                this.config = new JsConfigInfo();
                this.config.fromJson(JsonUtils.optString(object, "", null));
            } catch (Throwable ignored) {
                ;
            }
        }

    }

    @Override
    public void restoreFromJson(String json) {
        fromJson(json);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public CacheRecord getAd() {
        return this.ad;
    }

    public JsConfigInfo getConfig() {
        return this.config;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        // Both ad and config must be non-null here. Only the put calls are guarded, so a null in
        // either throws a NullPointerException out of toJson.
        this.putJsonValue(json, "" + "" + "", this.ad.getCacheName());
        this.putJsonValue(json, "" + "" + "", Integer.valueOf(this.ad.getVersion()));
        this.putJsonValue(json, "", this.ad.serialize());
        this.putJsonValue(json, "", Integer.valueOf(this.position));
        this.putJsonValue(json, "", this.url);
        this.putJsonValue(json, "", this.title);
        this.putJsonValue(json, "", this.target);
        this.putJsonValue(json, "", Long.valueOf(this.timestamp));
        this.putJsonValue(json, "", this.extra);
        this.putJsonValue(json, "", Boolean.valueOf(this.enabled));
        this.putJsonValue(json, "", Boolean.valueOf(this.visible));
        this.putJsonValue(json, "", this.config.toJson());
        return json.toString();
    }

   @Override
   public boolean isSavable() {
      return true;
   }

    @Override
    public String saveToJson() {
        return toJson();
    }

    public String toString() {
        return super.toString();
    }
}
