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
 * The URL may get a prefix, the timeout is given in seconds.
 */
public final class AdLoader extends TemplateRenderer {

    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost _h, JSONObject ctx) {
        JSONObject retJson = null;

        try {
            if (null == bridge) {
                retJson = errorJson(3);
            } else {
                Context context = bridge.getContext();
                if (null == context) {
                    retJson = errorJson(3);
                } else {
                    final String requestKey = JsonUtils.getString(ctx, "", (String) null);
                    if (null == requestKey) {
                        retJson = errorJson(2);
                    } else {
                        // The value may be numeric or a plain string
                        String requestBody;
                        try {
                            requestBody = String.valueOf(JsonUtils.getLong(ctx, "", 0L));
                        } catch (Throwable thrown) {
                            requestBody = JsonUtils.getString(ctx, "", "");
                        }

                        String timeString = JsonUtils.getString(ctx, "", (String) null);
                        if (null == timeString) {
                            retJson = errorJson(2);
                        } else {
                            String url = JsonUtils.getString(ctx, "", (String) null);
                            if (null == url) {
                                retJson = errorJson(2);
                            } else {
                                long timeoutTime = JsonUtils.getLong(ctx, "", 0L);
                                boolean cacheFlag = JsonUtils.getInt(ctx, "", 0) == 1;
                                String noCacheKey = JsonUtils.getString(ctx, "", "".trim() + "");
                                final boolean needPrefix = JsonUtils.getInt(ctx, "", 0) == 1;
                                final int prefixCount = JsonUtils.getInt(ctx, "", 3);
                                if (needPrefix) {
                                    url = UrlUtils.getBaseUrl()
                                            + JsValueProvider.getVersionedValue(context, prefixCount) + url;
                                }

                                SafeExecutor.post(timeoutTime > 0L
                                        ? new FetchTask(context, url, requestKey, timeString, requestBody,
                                                timeoutTime * 1000L, cacheFlag, noCacheKey, bridge.getWidth())
                                        : new FetchTask(context, url, requestKey, timeString, requestBody,
                                                cacheFlag, noCacheKey, bridge.getWidth()));
                                retJson = errorJson(0);
                            }
                        }
                    }
                }
            }
        } catch (Throwable eek) {}

        return retJson;
    }

}
