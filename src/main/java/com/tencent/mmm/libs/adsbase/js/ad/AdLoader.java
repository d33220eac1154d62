/*
 * Checks the bridge, its context and three required string parameters, then builds a FetchTask
 * from the request values and posts it through SafeExecutor. The first failed check decides the
 * reply: code 3 for a missing bridge or context, and code 2 for a missing callback name, fetch URL
 * or page URL. The task is posted and code 0 returned only when every check passes.
 */
package com.tencent.mmm.libs.adsbase.js.ad;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.js.bridge.JsValueProvider;
import com.tencent.mmm.libs.adsbase.js.dispatch.FetchTask;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.util.UrlUtils;
import com.tencent.mmm.libs.core.SafeExecutor;

import org.json.JSONObject;

/**
 * Starts a fetch task for the given request.
 *
 * The page URL may get a prefix; the cache time is given in seconds.
 */
public final class AdLoader extends TemplateRenderer {

    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
        JSONObject retJson = null;

        try {
            if (null == bridge) {
                retJson = errorJson(3);
            } else {
                Context context = bridge.getContext();
                if (null == context) {
                    retJson = errorJson(3);
                } else {
                    final String callbackName = JsonUtils.getString(params, "", null);
                    if (null == callbackName) {
                        retJson = errorJson(2);
                    } else {
                        // The value may be numeric or a plain string
                        String requestCode;
                        // If the long read throws, the fallback below reads the same parameter as
                        // a string with an empty default, so a numeric 42 becomes "42".
                        try {
                            requestCode = String.valueOf(JsonUtils.getLong(params, "", 0L));
                        } catch (Throwable thrown) {
                            requestCode = JsonUtils.getString(params, "", "");
                        }

                        String fetchUrl = JsonUtils.getString(params, "", null);
                        if (null == fetchUrl) {
                            retJson = errorJson(2);
                        } else {
                            String pageUrl = JsonUtils.getString(params, "", null);
                            if (null == pageUrl) {
                                retJson = errorJson(2);
                            } else {
                                // A cache time of zero or less, including the default, selects the
                                // FetchTask constructor that takes no cache time.
                                long cacheSeconds = JsonUtils.getLong(params, "", 0L);
                                boolean noCache = JsonUtils.getInt(params, "", 0) == 1;
                                String tag = JsonUtils.getString(params, "", "".trim() + "");
                                final boolean needPrefix = JsonUtils.getInt(params, "", 0) == 1;
                                final int hostVersion = JsonUtils.getInt(params, "", 3);
                                // With the prefix flag set, the page URL becomes the base URL,
                                // then the value JsValueProvider gives for hostVersion (default
                                // 3), then the original page URL, in that order.
                                if (needPrefix) {
                                    pageUrl = UrlUtils.getBaseUrl()
                                            + JsValueProvider.getVersionedValue(context, hostVersion) + pageUrl;
                                }

                                // Seconds are turned into milliseconds only on the cache branch,
                                // so 30 becomes 30000; both branches pass the bridge's pid.
                                SafeExecutor.post(cacheSeconds > 0L
                                        ? new FetchTask(context, pageUrl, callbackName, fetchUrl, requestCode,
                                                cacheSeconds * 1000L, noCache, tag, bridge.getPid())
                                        : new FetchTask(context, pageUrl, callbackName, fetchUrl, requestCode,
                                                noCache, tag, bridge.getPid()));
                                // Code 0 is built after post returns, so it reports that the task
                                // was handed over, not how the fetch ended.
                                retJson = errorJson(0);
                            }
                        }
                    }
                }
            }
        } catch (Throwable eek) {}

        // A Throwable anywhere above is caught, and the method then returns whatever retJson held,
        // which is null if nothing had been assigned yet.
        return retJson;
    }

}
