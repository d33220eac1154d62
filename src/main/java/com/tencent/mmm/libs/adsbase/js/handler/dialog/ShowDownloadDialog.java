/*
 * Handles a bridge call in four steps: it validates a request object and an app object from the
 * parameters, optionally saves and launches a config block, fills an AppDownloadInfo, and queues a
 * ShowDialogTask to display it. It returns errorJson(3) when the bridge, context or activity is
 * missing or when anything throws, and errorJson(2) for any invalid parameter. Success returns
 * errorJson(0) as soon as the task is posted, before the dialog is shown.
 */
package com.tencent.mmm.libs.adsbase.js.handler.dialog;

import android.app.Activity;
import android.content.Context;

import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.common.util.TaskExecutor;
import com.tencent.mmm.libs.adsbase.js.base.bridge.BridgeHost;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.base.bridge.TemplateRenderer;
import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.adsbase.share.AppDownloadInfo;
import com.tencent.mmm.libs.adsbase.share.ConfigStore;
import com.tencent.mmm.libs.adsbase.task.TaskLauncher;

import org.json.JSONObject;

public final class ShowDownloadDialog extends TemplateRenderer {
    @Override
    protected JSONObject buildJson(JsBridge bridge, BridgeHost host, JSONObject params) {
        // Every Throwable, including JSON errors from the helpers, is caught at the end and
        // becomes errorJson(3).
        try {
            if (bridge == null) {
                return errorJson(3);
            }
            Context context = bridge.getContext();
            if (context == null) {
                return errorJson(3);
            }
            Activity activity = bridge.getActivity();
            if (activity == null) {
                return errorJson(3);
            }
            // The request must exist and be non-empty; its string form is later copied into
            // appInfo.request.
            JSONObject request = JsonUtils.getJsonObject(params, "", null);
            if (request == null || request.length() <= 0) {
                return errorJson(2);
            }
            // Zero is the default, so a missing time and an explicit 0 are both rejected.
            long time = JsonUtils.getLong(request, "", 0L);
            if (time == 0) {
                return errorJson(2);
            }
            // Both strings must be non-empty for the call to go on.
            String error = JsonUtils.getString(request, "", null);
            String url = JsonUtils.getString(request, "", null);
            if (StringChecks.isEmpty(error) || StringChecks.isEmpty(url)) {
                return errorJson(2);
            }
            // The app object is read from params itself, not from inside request.
            JSONObject appJson = JsonUtils.getJsonObject(params, "", null);
            if (appJson == null || appJson.length() <= 0) {
                return errorJson(2);
            }
            // value becomes appInfo.adId and is also the key the optional config is saved under.
            String value = JsonUtils.getString(appJson, "", null);
            if (StringChecks.isEmpty(value) || !value.startsWith("")) {
                return errorJson(2);
            }
            // -1 is the default, so a missing mode fails here; mode 0 also requires a tooltip
            // further down.
            int mode = JsonUtils.getInt(appJson, "", -1);
            if (mode == -1) {
                return errorJson(2);
            }
            int type = JsonUtils.getInt(appJson, "", 0);
            if (type == 0) {
                return errorJson(2);
            }
            String name = JsonUtils.getString(appJson, "", null);
            if (StringChecks.isEmpty(name)) {
                return errorJson(2);
            }
            String packageName = JsonUtils.getString(appJson, "", null);
            if (StringChecks.isEmpty(packageName)) {
                return errorJson(2);
            }
            String icon = JsonUtils.getString(appJson, "", null);
            String summary = JsonUtils.getString(appJson, "", null);
            // The limit counts bytes in the platform default charset, not characters: 200
            // characters of three bytes each make 600 bytes and fail the 512 limit.
            if (StringChecks.isEmpty(summary) || summary.getBytes().length > 512) {
                return errorJson(2);
            }
            String desc = JsonUtils.getString(appJson, "", null);
            // desc may be null, but if present it may not exceed 1024 bytes.
            if (desc != null && desc.getBytes().length > 1024) {
                return errorJson(2);
            }
            String tooltip = JsonUtils.getString(appJson, "", null);
            // Only mode 0 needs a tooltip; any other mode accepts a missing one.
            if (mode == 0 && StringChecks.isEmpty(tooltip)) {
                return errorJson(2);
            }
            String sign = JsonUtils.getString(appJson, "", null);
            if (StringChecks.isEmpty(sign) || sign.getBytes().length > 10240) {
                return errorJson(2);
            }
            String token = JsonUtils.getString(appJson, "", null);
            // -1 marks a missing value; 1 later gives enabled true, and any other value gives
            // false.
            int disabled = JsonUtils.getInt(appJson, "", -1);
            if (-1 == disabled) {
                return errorJson(2);
            }
            // The config block is optional; failures while storing it are ignored.
            try {
                JSONObject json = JsonUtils.getJsonObject(params, "", null);
                if (json != null && json.length() > 0) {
                    JsConfigInfo config = new JsConfigInfo();
                    config.setBaseUrl(JsonUtils.getString(json, "", null));
                    config.setToken(JsonUtils.getString(json, "", null));
                    config.setPageUrl(JsonUtils.getString(json, "", null));
                    config.setScript(JsonUtils.getString(json, "", null));
                    // The retry count is fixed at 3 whatever the input holds.
                    config.setRetryCount(3);
                    ConfigStore.saveConfig(context, value, config);
                    // The config is saved first and then launched with type 1.
                    TaskLauncher.runWithType(context, config, 1);
                }
            } catch (Exception e) {
            }
            // Several fields take values read under other names: tooltip goes to imageUrl, sign to
            // linkUrl, token to sharedTip, and type to channels.
            AppDownloadInfo appInfo = new AppDownloadInfo();
            appInfo.adId = value;
            appInfo.name = name;
            appInfo.appId = packageName;
            appInfo.iconUrl = icon;
            appInfo.imageUrl = tooltip;
            appInfo.linkUrl = sign;
            appInfo.sharedTip = token;
            appInfo.shareMode = mode;
            appInfo.channels = type;
            appInfo.enabled = disabled == 1;
            appInfo.title = summary;
            appInfo.description = desc;
            appInfo.request = request.toString();
            // Posting hands the dialog to TaskExecutor, so exceptions thrown inside ShowDialogTask
            // never reach the catch below.
            TaskExecutor.getInstance().post(new ShowDialogTask(this, activity, appInfo));
            return errorJson(0);
        } catch (Throwable th) {
            return errorJson(3);
        }
    }
}
