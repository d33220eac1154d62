/*
 * Walks a list of app entries, each a string map with packageName and apkUrl. It skips an entry
 * when either value is missing or the package is already installed. For every other entry it posts
 * a JsPageModel to the bridge, wrapping a CacheRecord built from that entry.
 */
package com.tencent.mmm.libs.adsbase.js.task;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.cache.model.AppDetails;
import com.tencent.mmm.libs.adsbase.cache.model.CacheRecord;
import com.tencent.mmm.libs.adsbase.cache.model.DisplayInfo;
import com.tencent.mmm.libs.adsbase.js.base.bridge.JsBridge;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.common.system.PackageChecker;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A page's batch of apps: each app not yet installed is downloaded through the bridge, carrying
 * the batch's setting (name, time, value).
 */
public class AppDownloadTask implements Runnable {
    private final Context context;
    private final JsBridge bridge;
    private final ArrayList<HashMap<String, String>> apps;
    private final String name;
    private final long time;
    private final String value;

    public AppDownloadTask(Context context, JsBridge bridge, ArrayList<HashMap<String, String>> apps, String name, long time, String value) {
        this.context = context;
        this.bridge = bridge;
        this.apps = apps;
        this.name = name;
        this.time = time;
        this.value = value;
    }

    @Override
    public void run() {
        // The list is held by reference, not copied, so changes made to it by its owner show up in
        // this loop.
        for (HashMap<String, String> app : apps) {
            String packageName = app.get("packageName");
            String apkUrl = app.get("apkUrl");
            // Empty strings count as missing. The installed check runs last, so it is skipped for
            // incomplete entries.
            if (packageName == null || packageName.length() == 0 || apkUrl == null || apkUrl.length() == 0
                    || PackageChecker.isInstalled(context, packageName)) {
                continue;
            }
            String title = app.get("");
            CacheRecord ad = new CacheRecord(packageName, 0);
            AppDetails details = new AppDetails();
            details.setPackageName(packageName);
            ad.setAppDetails(details);
            DisplayInfo display = new DisplayInfo();
            // The title falls back to the package name when it is null or empty. For example,
            // {packageName=a.b, apkUrl=u} with no title is shown as "a.b".
            display.setTitle(title != null && title.length() > 0 ? title : packageName);
            // The APK URL travels as the display subtitle, because AppDetails here carries only
            // the package name.
            display.setSubtitle(apkUrl);
            ad.setDisplayInfo(display);
            JsPageModel model = new JsPageModel();
            model.setAd(ad);
            model.setRequestKey(name);
            model.setTimestamp(time);
            model.setExtra(value);
            // Each entry is posted as its own model with a null second argument; a skipped entry
            // does not stop the loop.
            bridge.postTask(model, null);
        }
    }
}
