/*
 * Copies request parameters into a JsConfigInfo, lets the config judge its own validity, and asks
 * the bridge to sign it, returning the signed URL in a code-0 reply. Code 2 covers a missing base
 * URL or an invalid config, code 3 covers a missing bridge or a null signed URL, and a Throwable
 * yields null.
 */
package com.tencent.mmm.libs.adsbase.js.ad;

import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

/**
 * Builds a config from the given parameters, hands it to the bridge
 * and returns the bridge's result.
 */
public final class SubmitAdRequest extends TemplateRenderer {

    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
        JSONObject retJson = null;

        try {
            if (null == bridge) {
                retJson = errorJson(3);
            } else {
                final String baseUrl = JsonUtils.getString(params, "", null);
                if (null == baseUrl) {
                    retJson = errorJson(2);
                } else {
                    String script = JsonUtils.getString(params, "", "");
                    // Token and jump URL may stay null here; whether that is acceptable is left to
                    // isValid below.
                    String token = JsonUtils.getString(params, "", null);
                    String jumpUrl = JsonUtils.getString(params, "", null);
                    // The extras arrive as a JSON string; when it is absent or parseObject returns
                    // null, setExtras is not called.
                    JSONObject outParams = JsonUtils.parseObject(JsonUtils.getString(params, "", null));

                    JsConfigInfo jsConfig = new JsConfigInfo();
                    jsConfig.setBaseUrl(baseUrl);
                    jsConfig.setScript(script);
                    jsConfig.setToken(token);
                    jsConfig.setPageUrl(jumpUrl);
                    if (null != outParams) {
                        jsConfig.setExtras(outParams);
                    }

                    // Validity is checked only after all setters run, so it sees the full config.
                    if (!jsConfig.isValid()) {
                        retJson = errorJson(2);
                    } else {
                        String signedUrl = bridge.buildSignedUrl(jsConfig);
                        if (null == signedUrl) {
                            retJson = errorJson(3);
                        } else {
                            retJson = errorJson(0);
                            retJson.put("", signedUrl);
                        }
                    }
                }
            }
        } catch (Throwable eek) {
            retJson = null;
        }

        return retJson;
    }

}
