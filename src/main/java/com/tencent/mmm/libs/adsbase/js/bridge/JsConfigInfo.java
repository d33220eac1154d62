/*
 * Holds the configuration for loading a script page: base and page urls, a token, the script text,
 * a retry count and an optional JSON object of extras. It round-trips this configuration through
 * JSON. The setters turn empty strings into null, and isValid requires the base url, page url and
 * token to be non-null.
 */
package com.tencent.mmm.libs.adsbase.js.bridge;

import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;

import org.json.JSONObject;

public class JsConfigInfo {
    private String baseUrl;
    private String pageUrl;
    private String token;
    private String script;
    private int retryCount;
    private JSONObject extras;

    public JSONObject getExtras() {
        return this.extras;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = StringChecks.emptyToNull(baseUrl);
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public String getExtraValue(int index) {
        try {
            // Returns null when no extras are set; otherwise the key is built from the index, and
            // any lookup error also yields null.
            return this.extras != null ? JsonUtils.optString(this.extras, "" + "" + index, "") : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void setToken(String token) {
        this.token = StringChecks.emptyToNull(token);
    }

    public String getToken() {
        return this.token;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = StringChecks.emptyToNull(pageUrl);
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public void setScript(String script) {
        script = StringChecks.emptyToNull(script);
        this.script = script;
    }

    public String getScript() {
        // Returns an empty string instead of null when no script is set.
        return StringChecks.isAnyEmpty(new String[]{this.script}) ? "" : this.script;
    }

    public void fromJson(String json) {
        try {
            // Fields are read straight into place without the setters' empty-to-null step. Any
            // failure stops the rest, so earlier fields keep their new values and later ones keep
            // their old values.
            JSONObject object = new JSONObject(json);
            this.script = object.getString("");
            this.pageUrl = object.getString("");
            this.baseUrl = object.getString("");
            this.token = object.getString("");
            this.retryCount = object.getInt("");
            this.extras = JsonUtils.parse(object.getString(""));
        } catch (Throwable ignored) {
            ;
        }

    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public boolean isValid() {
        return this.baseUrl != null && this.pageUrl != null && this.token != null;
    }

    public String toJson() {
        String result = null;

        try {
            JSONObject object = new JSONObject();
            object.put("", this.script);
            object.put("", this.pageUrl);
            object.put("", this.baseUrl);
            object.put("", this.token);
            object.put("", this.retryCount);
            // Extras are stored in their string form and parsed back by fromJson; on any failure
            // toJson prints the stack trace and returns null.
            if(this.extras != null) {
                object.put("", this.extras.toString());
            }

            result = object.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return result;
    }

    public String toString() {
        return super.toString();
    }
}
