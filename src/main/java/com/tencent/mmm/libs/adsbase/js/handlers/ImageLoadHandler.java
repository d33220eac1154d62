/*
 * Opens a URI, link or file for the web page and, on request, downloads an image to make a
 * shortcut from it. buildJson offers types 3, and 1, 2 or 24, to the inherited factory. It then
 * validates the URI and open type, collects optional config, starts the download and dispatches on
 * the open type. The handler registers itself as ImageListener, so context, imageUrl, fileName and
 * link are shared with onLoadSuccess and onLoadFailed, which later create the shortcut or drop the
 * listener.
 */
package com.tencent.mmm.libs.adsbase.js.handlers;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mmm.libs.adsbase.config.SdkConfig;
import com.tencent.mmm.libs.adsbase.download.image.ImageDownloader;
import com.tencent.mmm.libs.adsbase.js.base.api.JsonResult;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.common.app.AppUtils;
import com.tencent.mmm.libs.common.net.download.listener.ImageListener;
import com.tencent.mmm.libs.common.util.JsonUtils;

import org.json.JSONObject;

/**
 * 显示相关图片
 */
public final class ImageLoadHandler extends TemplateRenderer implements ImageListener {

    /**
     * These fields are rewritten on every buildJson call, so download callbacks are matched
     * against the values from the latest call.
     */
    private Context context;

    private String imageUrl;

    private String fileName;

    private String link;

    @Override
    protected JSONObject buildJson(JsBridge jsBridge, BridgeHost host,
            JSONObject jsonRequest) {
        try {
            if (jsBridge == null) {
                return errorJson(3);
            }

            Context context = jsBridge.getContext();
            // The context is stored before the null check, so the field can hold null; both
            // callbacks test it before use.
            this.context = context;
            if (context == null) {
                return errorJson(3);
            }

            int adExpType = JsonUtils.optInt(jsonRequest, "", 0);

            JsonResult delegated;

            // A null factory result falls through to local handling, so these types can still be
            // opened here.
            if (adExpType == 3 && factory != null && (delegated = factory.create(
                    3,
                    5, 3, jsBridge,
                    host, jsonRequest)) != null) {
                return delegated.toJson();
            }

            if ((adExpType == 1 || adExpType == 2 || adExpType == 24)
                    && factory != null
                    && (delegated = factory.create(2,
                            5, 3, jsBridge, host,
                            jsonRequest)) != null) {
                return delegated.toJson();
            }

            String uri = JsonUtils.optString(jsonRequest, "", null);

            if (uri == null) {
                return errorJson(2);
            }

            int openType = JsonUtils
                    .optInt(jsonRequest, "",
                            1);
            // The open type defaults to 1. Any value other than 0, 1 or 2 fails with status 2
            // before any side effect.
            if (openType != 0
                    && openType != 1
                    && openType != 2) {
                return errorJson(2);
            }

            int loadMode = JsonUtils
                    .optInt(jsonRequest, "", 0);

            // The config is always created, possibly left empty, and errors while filling it are
            // ignored. It is used only if isValid holds after a successful open.
            JsConfigInfo configInfo = new JsConfigInfo();

            try {
                // 统计扩展参数
                JSONObject jsConfig = JsonUtils.optJSONObject(jsonRequest,
                        "", null);

                if (jsConfig != null) {
                    String baseUrl = JsonUtils.optString(jsConfig,"", null);

                    String token = JsonUtils.optString(jsConfig,"", null);

                    String pageUrl = JsonUtils.optString(jsConfig, "",
                            null);

                    String script = JsonUtils
                            .optString(jsConfig, "", null);

                    configInfo.setBaseUrl(baseUrl);
                    configInfo.setToken(token);
                    configInfo.setPageUrl(pageUrl);
                    configInfo.setScript(script);
                    configInfo.setRetryCount(adExpType);
                }
            } catch (Throwable e) {
            }

            boolean makeShortcut = JsonUtils
                            .optInt(jsonRequest, "", 0) == 1;

            fileName = JsonUtils.optString(jsonRequest,"", "");
            imageUrl = JsonUtils.optString(jsonRequest, "", "");
            link = uri.replace("#Intent;action=android.intent.action.VIEW;end", "");

            // The download starts before the open and does not depend on it; download errors are
            // swallowed, and the open still runs.
            if (makeShortcut) {
                try {
                    ImageDownloader.getInstance(context).addListener(this);
                    ImageDownloader.getInstance(context).download(imageUrl);
                } catch (Exception e) {
                }
            }

            boolean isSuccess = false;

            switch (openType) {
                case 0:
                    // For type 0, a null or absent field selects the plain open; otherwise the URI
                    // is opened as an intent with loadMode.
                    if (jsonRequest.isNull("")) {
                        isSuccess = AppUtils.open(context, uri);
                    } else {
                        isSuccess = AppUtils.openIntentUri(context, uri, loadMode);
                    }
                    break;
                case 1:

                    isSuccess = AppUtils.openLink(context, uri, loadMode);
                    break;
                case 2:

                    // File opens use a directory name from the request and fall back to the SDK
                    // default.
                    String dirName = JsonUtils.optString(jsonRequest, "",
                            SdkConfig.getDefaultDirName());

                    isSuccess = AppUtils.openFile(context, uri, loadMode, dirName);
                    break;
                default:
                    break;
            }

            try {
                // 针对统计分类统计
                if (isSuccess && configInfo.isValid()) {
                    jsBridge.runTask(4, configInfo);
                }
            } catch (Throwable e) {
            }

            JSONObject buildResult = errorJson(0);
            JSONObject jsonContainer = new JSONObject();
            // The open result is reported as 1 or 0 inside a nested object of a status 0 JSON;
            // errors before this point return null.
            JsonUtils.putInt(jsonContainer, "", isSuccess ? 1 : 0);

            JsonUtils.putObject(buildResult, "", jsonContainer);

            return buildResult;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void onLoadFailed(String url) {
        // Only a failure for the current imageUrl removes the listener; failures for other URLs
        // leave it registered.
        if (imageUrl != null && imageUrl.equals(url) && context != null) {
            ImageDownloader.getInstance(context).removeListener(this);
        }
    }

    @Override
    public void onLoadSuccess(String url, Bitmap bitmap) {
        try {
            if (imageUrl != null && context != null) {
                // A matching download creates the shortcut from fileName, link and the bitmap,
                // then removes the listener. Any error here is swallowed.
                if (imageUrl.equals(url)) {
                    AppUtils.addShortcut(context, fileName, link, bitmap);
                    ImageDownloader.getInstance(context).removeListener(this);
                }
            }

        } catch (Throwable exp) {
        }
    }

}
