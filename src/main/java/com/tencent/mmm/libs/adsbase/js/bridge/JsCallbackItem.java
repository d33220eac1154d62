/*
 * Records which page and callback function should receive the result of a request, and persists
 * that record as JSON. The identity hash is computed from a key prefix, the page url and the
 * callback name, and both equals and hashCode use only that hash, so requestCode plays no part in
 * identity. An item becomes valid, and therefore savable, only when both the page url and the
 * callback name are non-null after normalization.
 */
package com.tencent.mmm.libs.adsbase.js.bridge;

import com.tencent.mmm.libs.adsbase.AdsConfig;
import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.core.data.model.json.JsonPersistable;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;

import org.json.JSONObject;

public class JsCallbackItem implements JsonPersistable {
    private String requestCode;
    private String pageUrl;
    private String callbackFunctionName;
    /**
     * Cached identity; it stays 0 for an item built with the no-argument constructor until
     * restoreFromJson runs.
     */
    private int thisHashCode;
    private boolean valid;

    public JsCallbackItem() {
        this.valid = false;
    }

    public JsCallbackItem(String requestCode, String pageUrl, String callbackFunctionName) {
        this.valid = false;
        this.requestCode = requestCode;
        this.setPageUrl(pageUrl);
        this.setCallbackFunctionName(callbackFunctionName);
        // Must run after both setters, because it reads the normalized page url and callback name.
        this.computeHash();
    }

    private void setPageUrl(String pageUrl) {
        this.pageUrl = StringChecks.emptyToNull(pageUrl);
    }

    private void setCallbackFunctionName(String callbackFunctionName) {
        this.callbackFunctionName = StringChecks.emptyToNull(callbackFunctionName);
    }

    // Identity is derived from page url and callback name
    private void computeHash() {
        String key = AdsConfig.getKeyPrefix();
        // Null parts are skipped, so an item with only a page url still gets a hash but stays
        // invalid.
        if(this.pageUrl != null) {
            key = key + this.pageUrl;
        }

        if(this.callbackFunctionName != null) {
            key = key + this.callbackFunctionName;
        }

        // The hashCode of what HashUtil.hash returns becomes the identity, so two items with the
        // same prefix, page url and callback name are equal.
        this.thisHashCode = HashUtil.hash(key).hashCode();
        this.valid = this.pageUrl != null && this.callbackFunctionName != null;
    }

    public String getPageUrl() {
        return this.pageUrl;
    }

    public String getRequestCode() {
        return this.requestCode;
    }

    public String getCallbackFunctionName() {
        return this.callbackFunctionName;
    }

    public boolean isValid() {
        return this.valid;
    }

    public boolean equals(Object other) {
        boolean result = false;
        if(other == null) {
            result = false;
        } else if(other == this) {
            result = true;
        } else if(other instanceof JsCallbackItem) {
            try {
                // Only the cached hashes are compared; pageUrl, the callback name and requestCode
                // are never compared directly.
                result = ((JsCallbackItem)other).thisHashCode == this.thisHashCode;
            } catch (Throwable t) {
                result = super.equals(other);
            }
        }

        return result;
    }

    @Override
    public void restoreFromJson(String json) {
        // Reads the three fields in the order saveToJson writes them, then recomputes hash and
        // validity; input that does not parse leaves the item unchanged.
        JSONObject object = JsonUtils.parse(json);
        if(object != null) {
            this.requestCode = JsonUtils.optString(object, "", null);
            this.setPageUrl(JsonUtils.optString(object, "", null));
            this.setCallbackFunctionName(JsonUtils.optString(object, "", null));
            this.computeHash();
        }

    }

    public int hashCode() {
        return this.thisHashCode;
    }

    @Override
    public boolean isSavable() {
        // Invalid items report themselves as not savable.
        return this.isValid();
    }

    @Override
    public String saveToJson() {
        JSONObject object = new JSONObject();
        JsonUtils.putValue(object, "", this.requestCode);
        JsonUtils.putValue(object, "", this.pageUrl);
        JsonUtils.putValue(object, "", this.callbackFunctionName);
        return object.toString();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("JsModel_CallBack_Item {\n");
        builder.append("  mRequestCode=\"").append(this.requestCode).append('\"').append("\n");
        builder.append("  mReceiveCallBack_PageUrl=\"").append(this.pageUrl).append('\"').append("\n");
        builder.append("  mCallBackFunctionName=\"").append(this.callbackFunctionName).append('\"').append("\n");
        builder.append("  mThisHashCode=").append(this.thisHashCode).append("\n");
        builder.append("").append(this.valid).append("\n");
        builder.append('}');
        return builder.toString();
    }
}
