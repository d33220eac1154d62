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

    private Context context;

    private String imageUrl;

    private String fileName;

    private String link;

    @Override
    protected JSONObject buildJson(JsBridge jsBridge, BridgeHost nativeHandler,
            JSONObject jsonRequest) {
        try {
            if (jsBridge == null) {
                return errorJson(3);
            }

            Context context = jsBridge.getContext();
            this.context = context;
            if (context == null) {
                return errorJson(3);
            }

            int adExpType = JsonUtils.optInt(jsonRequest, "", 0);

            JsonResult delegated;

            if (adExpType == 3 && factory != null && (delegated = factory.create(
                    3,
                    5, 3, jsBridge,
                    nativeHandler, jsonRequest)) != null) {
                return delegated.toJson();
            }

            if ((adExpType == 1 || adExpType == 2 || adExpType == 24)
                    && factory != null
                    && (delegated = factory.create(2,
                            5, 3, jsBridge, nativeHandler,
                            jsonRequest)) != null) {
                return delegated.toJson();
            }

            String imageURL = JsonUtils.optString(jsonRequest, "", null);

            if (imageURL == null) {
                return errorJson(2);
            }

            int adaptedType = JsonUtils
                    .optInt(jsonRequest, "",
                            1);
            if (adaptedType != 0
                    && adaptedType != 1
                    && adaptedType != 2) {
                return errorJson(2);
            }

            int loadMode = JsonUtils
                    .optInt(jsonRequest, "", 0);

            JsConfigInfo configInfo = new JsConfigInfo();

            try {
                // 统计扩展参数
                JSONObject jsConfig = JsonUtils.optJSONObject(jsonRequest,
                        "", null);

                if (jsConfig != null) {
                    String cache_limit_unit = JsonUtils.optString(jsConfig,"", null);

                    String cache_limit = JsonUtils.optString(jsConfig,"", null);

                    String effective_ad_num = JsonUtils.optString(jsConfig, "",
                            null);

                    String effective_period = JsonUtils
                            .optString(jsConfig, "", null);

                    configInfo.setBaseUrl(cache_limit_unit);
                    configInfo.setToken(cache_limit);
                    configInfo.setPageUrl(effective_ad_num);
                    configInfo.setScript(effective_period);
                    configInfo.setRetryCount(adExpType);
                }
            } catch (Throwable e) {
            }

            boolean isListener = JsonUtils
                            .optInt(jsonRequest, "", 0) == 1;

            fileName = JsonUtils.optString(jsonRequest,"", "");
            imageUrl = JsonUtils.optString(jsonRequest, "", "");
            link = imageURL.replace("#Intent;action=android.intent.action.VIEW;end", "");

            if (isListener) {
                try {
                    ImageDownloader.getInstance(context).addListener(this);
                    ImageDownloader.getInstance(context).download(imageUrl);
                } catch (Exception e) {
                }
            }

            boolean isSuccess = false;

            switch (adaptedType) {
                case 0:
                    if (jsonRequest.isNull("")) {
                        isSuccess = AppUtils.open(context, imageURL);
                    } else {
                        isSuccess = AppUtils.openWithId(context, imageURL, loadMode);
                    }
                    break;
                case 1:

                    isSuccess = AppUtils.openWithMode(context, imageURL, loadMode);
                    break;
                case 2:

                    String dirName = JsonUtils.optString(jsonRequest, "",
                            SdkConfig.getDefaultDirName());

                    isSuccess = AppUtils.openWithExtra(context, imageURL, loadMode, dirName);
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
            JsonUtils.putInt(jsonContainer, "", isSuccess ? 1 : 0);

            JsonUtils.putObject(buildResult, "", jsonContainer);

            return buildResult;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void onLoadFailed(String url) {
        if (imageUrl != null && imageUrl.equals(url) && context != null) {
            ImageDownloader.getInstance(context).removeListener(this);
        }
    }

    @Override
    public void onLoadSuccess(String apkUrl, Bitmap bitmap) {
        try {
            if (imageUrl != null && context != null) {
                if (imageUrl.equals(apkUrl)) {
                    AppUtils.addShortcut(context, fileName, link, bitmap);
                    ImageDownloader.getInstance(context).removeListener(this);
                }
            }

        } catch (Throwable exp) {
        }
    }

}
