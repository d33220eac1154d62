package com.tencent.mmm.libs.adsbase.js.bridge;

import com.tencent.mmm.libs.common.util.StringChecks;

import java.io.Serializable;

public class JsBaseInfo implements Serializable {
    private int status = 1;
    private String signature = null;
    private String sourceUrl;
    private String appKey;
    private String userAgent;
    private String decodedKey;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    // Status is 2 when a key is present, otherwise 1
    public void setDecodedKey(String decodedKey) {
        this.decodedKey = StringChecks.emptyToNull(decodedKey);
        if(this.decodedKey == null) {
            this.status = 1;
        } else {
            this.status = 2;
        }

    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public int getStatus() {
        return this.status;
    }

    public String getDecodedKey() {
        return this.decodedKey;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public String getSignature() {
        return this.signature;
    }
}
