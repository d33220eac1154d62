/*
 * Turns a JavaScript ad-load request into a JsPageModel, posts it to the bridge and answers with a
 * status JSON. buildJson first reads the nested ad object and its type. Types 3, and 1, 2 or 24,
 * are offered to the inherited factory, and a non-null result from it is returned as is. Otherwise
 * the method reads optional callback parameters and an optional config block, then validates the
 * required ad fields. It fills a CacheRecord with AppDetails, ContentInfo, DisplayInfo and
 * PackageState, wraps it in the page model and passes it to JsBridge.postTask, mapping the
 * returned CallResult to a status code.
 */
package com.tencent.mmm.libs.adsbase.js.handlers;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.cache.model.AppDetails;
import com.tencent.mmm.libs.adsbase.cache.model.CacheRecord;
import com.tencent.mmm.libs.adsbase.cache.model.ContentInfo;
import com.tencent.mmm.libs.adsbase.cache.model.DisplayInfo;
import com.tencent.mmm.libs.adsbase.cache.model.PackageState;
import com.tencent.mmm.libs.adsbase.jsbridge.CallResult;
import com.tencent.mmm.libs.adsbase.js.base.api.JsonResult;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.adsbase.js.bridge.JsValueProvider;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.util.UrlUtils;

import org.json.JSONObject;

/**
 * 加载广告
 */
public final class AdLoadHandler extends TemplateRenderer {

    /**
     * Holds the context from the latest buildJson call that got past the null check.
     */
    private Context context;

    @Override
    protected JSONObject buildJson(JsBridge jsBridge, BridgeHost host,
            JSONObject jsonRequest) {

        // A missing bridge or context gives null rather than a status JSON; the other handlers
        // here return status 3 in that case.
        if (jsBridge == null) {
            return null;
        }

        try {

            Context context = jsBridge.getContext();
            if (context == null) {
                return null;
            }
            this.context = context;

            JSONObject ad = JsonUtils.optJSONObject(jsonRequest,
                    "", null);

            // Without the ad object nothing else is read, not even the type used for delegation,
            // and status 2 is returned.
            if (ad == null) {
                return errorJson(2);
            }

            JsonResult delegated;

            // This type drives the delegation below, and it is later stored on the config through
            // setRetryCount and on the CacheRecord.
            int adExpType = JsonUtils.optInt(ad, "", 0);

            // Delegation replaces local handling only when the factory exists and returns
            // non-null, so a null result falls through and types 3, 1, 2 and 24 can still be
            // parsed here.
            if (adExpType == 3 && factory != null
                    && (delegated = factory.create(3,
                            5,
                            2, jsBridge, host, jsonRequest)) != null) {
                return delegated.toJson();
            }

            if ((adExpType == 1 ||
                    adExpType == 2
                    || adExpType == 24)
                    && factory != null
                    && (delegated = factory.create(2,
                            5,
                            2, jsBridge, host, jsonRequest)) != null) {
                return delegated.toJson();
            }

            // JSAPI 接口参数
            JSONObject jsApi = JsonUtils.optJSONObject(jsonRequest,
                    "", null);

            // 参数
            String callbackPageUrl = null;

            // JsCallback id
            String requestCode = "0";
            // Callback方法签名
            String callbackName = null;

            // Without the JSAPI block there is no callback name, requestCode stays "0" and
            // callbackPageUrl stays null.
            if (jsApi != null) {

                // 回调JS方法名
                callbackName = JsonUtils.optString(jsApi, "", null);


                // 请求 handler number
                try {
                    // The id is read as a long first; if that throws, the raw string is used
                    // instead, with an empty string as the default.
                    requestCode = String.valueOf(
                            JsonUtils.optLong(jsApi, "", 0L));
                } catch (Exception e) {
                    requestCode = JsonUtils.optString(jsApi, "", "");
                }


                // 参数
                callbackPageUrl = JsonUtils.optString(jsApi, "", null);
                // When the dynamic flag is 1, the base URL and the versioned value for adExpType
                // are put in front of each comma-separated piece, and the results are joined with
                // no separator, so "a.js,b.js" becomes base+v+"a.js"+base+v+"b.js".
                if (JsonUtils.optInt(jsApi, "",
                        0) == 1) {
                    // 需要动态获取
                    if (callbackPageUrl != null) {
                        String[] bases = callbackPageUrl.split(",");
                        StringBuilder builder = new StringBuilder();
                        for (String src : bases) {
                            builder.append(UrlUtils.getBaseUrl()).append(
                                    JsValueProvider.getVersionedValue(context, adExpType)).append(
                                    src);
                        }
                        callbackPageUrl = builder.toString();
                    }
                }
            }

            // config
            JSONObject jsConfig = JsonUtils.optJSONObject(jsonRequest,
                    "", null);

            JsConfigInfo configInfo = null;

            // A config object exists only when the config block is present. Its extras are set
            // only if given, and the config is attached to the page model later only if isValid
            // passes.
            if (jsConfig != null) {

                configInfo = new JsConfigInfo();

                String baseUrl = JsonUtils.optString(jsConfig, "", null);

                String token = JsonUtils.optString(jsConfig, "", null);

                String pageUrl = JsonUtils.optString(jsConfig,"", null);

                String script = JsonUtils.optString(jsConfig,"", null);

                configInfo.setBaseUrl(baseUrl);

                configInfo.setToken(token);

                configInfo.setPageUrl(pageUrl);

                configInfo.setScript(script);

                // 追加扩展字段
                JSONObject exts = JsonUtils.optJSONObject(jsConfig,"", null);

                if (exts != null) {

                    configInfo.setExtras(exts);
                }


            }

            // A callback name with no page URL is rejected with status 2; a page URL without a
            // name is allowed, and then no callback item is posted.
            if (!StringChecks.isEmpty(callbackName) && StringChecks.isEmpty(callbackPageUrl)) {
                return errorJson(2);
            }


            // 开始获取数据
            String cacheName = String.valueOf(JsonUtils.optInt(ad, "", 0));
            // The cache name is read as an int first. If that gives 0, the string form is tried,
            // so an id of 1234 becomes "1234", and a value that is still empty or "0" fails with
            // status 2.
            if ("0".equals(cacheName)){
                cacheName = JsonUtils.optString(ad, "", "");
            }
            if (StringChecks.isEmpty(cacheName) || "0".equals(cacheName)) {
                return errorJson(2);
            }

            if (configInfo != null) {
                configInfo.setRetryCount(adExpType);

            }

            String launchUrl = JsonUtils.optString(ad, "", null);

            // launchUrl, packageName and displayTitle are the only ad fields that must be present.
            // All others fall back to defaults, such as -1 for the group position and true for the
            // bidding, portrait and stick-top flags.
            if (launchUrl == null) {
                return errorJson(2);
            }
            String packageName = JsonUtils.optString(ad, "", null);
            if (packageName == null) {
                return errorJson(2);
            }


            int adShowPosition = JsonUtils.optInt(ad, "", 0);

            boolean biddingFlag = JsonUtils.optInt(ad, "", 1) == 1;


            // app 展示信息
            String displayTitle = JsonUtils.optString(ad, "",
                    null);

            if (displayTitle == null) {
                return errorJson(2);
            }
            String displaySubtitle = JsonUtils.optString(ad, "",
                    null);

            String actionText = JsonUtils.optString(ad, "",
                    null);

            int actionIntention = JsonUtils.optInt(ad, "",
                    0);

            String iconUrl = JsonUtils.optString(ad, "",
                    null);

            int groupPosition = JsonUtils.optInt(ad, "",
                    -1);

            boolean showPortrait = JsonUtils.optInt(ad, "",
                    1) == 1;

            String groupId = JsonUtils.optString(ad, "",
                    null);
            String groupName = JsonUtils.optString(ad, "", null);
            String headline = JsonUtils.optString(ad, "", null);

            boolean isStickTop = JsonUtils.optBoolean(ad, "", true);

            int creativeFromType = JsonUtils.optInt(ad, "", 0);

            String creativeFromDesc = JsonUtils.optString(ad, "", "");

            String market = JsonUtils.optString(ad, "", "");

            // 解析JSON完成

            CacheRecord cacheRecord = new CacheRecord(cacheName, adExpType);

            AppDetails appDetails = new AppDetails();
            appDetails.setLaunchUrl(launchUrl);
            appDetails.setPackageName(packageName);
            appDetails.setHeadline(headline);

            cacheRecord.setAppDetails(appDetails);

            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setGroupName(groupName);
            cacheRecord.setContentInfo(contentInfo);

            DisplayInfo displayInfo = new DisplayInfo();

            displayInfo.setTitle(displayTitle);
            displayInfo.setSubtitle(displaySubtitle);
            displayInfo.setActionIntention(actionIntention);
            displayInfo.setShowPosition(adShowPosition);

            cacheRecord.setDisplayInfo(displayInfo);
            PackageState packageState = new PackageState();
            packageState.setBiddingFlag(biddingFlag);
            cacheRecord.setPackageState(packageState);

            // The install state is checked after the package name is validated, so the posted
            // record carries it.
            packageState.checkInstalled(context, packageName);

            // banner 配置
            JsPageModel banner = new JsPageModel();
            banner.setAd(cacheRecord);

            banner.setPosition(groupPosition);
            banner.setTitle(actionText);
            banner.setExtra(creativeFromDesc);
            banner.setUrl(iconUrl);
            banner.setVisible(showPortrait);
            banner.setRequestKey(groupId);
            banner.setEnabled(isStickTop);
            // The int is multiplied before the cast, so a value of 2 is stored as 2000L.
            banner.setTimestamp((long) (creativeFromType * 1000));
            banner.setTarget(market);
            if (configInfo != null && configInfo.isValid()) {
                banner.setConfig(configInfo);
            }
            // A callback item is built only when a callback name exists. It carries the request id
            // and the page URL, which may have been rebuilt above.
            CallResult result = jsBridge.postTask(banner,
                    (StringChecks.isEmpty(callbackName)) ? null
                            : new JsCallbackItem(requestCode, callbackPageUrl,
                                    callbackName));
            // UnSupport maps to status 4, Success to 0, and every other CallResult to 3.
            switch (result) {
                case UnSupport:
                    return errorJson(4);
                case Success:
                    return errorJson(0);
                default:
                    return errorJson(3);
            }
        } catch (Throwable e) {
            return null;
        }
    }

}
