/*
 * Carries the addressing and payload of a bridge request: target url, relative url, source url,
 * app key and optional post data. The request method is kept in step with the post data.
 */
package com.tencent.mmm.libs.adsbase.js.bridge;

import com.tencent.mmm.libs.common.util.StringChecks;

import java.io.Serializable;

public class JsBaseInfo implements Serializable {
    /**
     * Starts as 1 and changes only through setPostData.
     */
    private int requestMethod = 1;
    private String relativeUrl = null;
    private String sourceUrl;
    private String appKey;
    private String url;
    private String postData;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    // The request method is 2 (POST) when there is post data, otherwise 1
    public void setPostData(String postData) {
        // Empty input is stored as null, so setPostData("") gives method 1 and setPostData("a=1")
        // gives method 2.
        this.postData = StringChecks.emptyToNull(postData);
        if(this.postData == null) {
            this.requestMethod = 1;
        } else {
            this.requestMethod = 2;
        }

    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRelativeUrl(String relativeUrl) {
        this.relativeUrl = relativeUrl;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public int getRequestMethod() {
        return this.requestMethod;
    }

    public String getPostData() {
        return this.postData;
    }

    public String getUrl() {
        return this.url;
    }

    public String getRelativeUrl() {
        return this.relativeUrl;
    }
}
