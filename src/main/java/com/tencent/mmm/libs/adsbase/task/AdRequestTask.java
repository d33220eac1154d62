package com.tencent.mmm.libs.adsbase.task;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.core.http.RequestSender;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AdRequestTask {

    private Context appContext;
    private JsConfigInfo adRequest;
    private int[] types;
    private long[] intervals;
    private String[] sources;
    private long[] delays;
    private AdTask task;

    public AdRequestTask(Context context, AdTask adTask) {
        this.appContext = context.getApplicationContext();
        this.task = adTask;
    }

    public AdRequestTask(Context context, JsConfigInfo request, int[] types) {
        this(context, request, types, null, null, null);
    }

    public AdRequestTask(Context context, JsConfigInfo request, int[] types, long[] intervals, String[] sources, long[] delays) {
        this.appContext = context.getApplicationContext();
        this.adRequest = request;
        this.types = types;
        this.intervals = intervals;
        this.sources = sources;
        this.delays = delays;
    }

    private void submit(AdTask adTask) {
        if (!isAppInBackground(adTask) && TaskStore.getInstance(this.appContext).insert(adTask)) {
            markSubmitted(adTask);
            TaskQueue.getInstance().add(adTask);
        }
    }

    private void markSubmitted(AdTask adTask) {
    }

    private void pingTasks(ArrayList<AdTask> adTasks) {
        try {
            if (adTasks != null && adTasks.size() > 0) {
                for (AdTask adTask : adTasks) {
                    RequestSender.ping(this.appContext, adTask.url);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private boolean isAppInBackground(AdTask adTask) {
        boolean result = false;
        try {
            switch (adTask.type) {
                case 13:
                    ActivityManager manager = (ActivityManager) this.appContext.getSystemService(Context.ACTIVITY_SERVICE);
                    String packageName;
                    String pkgName = adTask.packageName;
                    if (StringChecks.isEmpty(pkgName)) {
                        return true;
                    }
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(Integer.MAX_VALUE);
                        ComponentName topActivity = runningTasks.get(0).topActivity;
                        packageName = topActivity.getPackageName();
                        return !pkgName.equals(packageName);
                    }

                    // background unless a foreground process holds the package
                    List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                    int size = processes.size();
                    for (int i = 0; i < size; i++) {
                        ActivityManager.RunningAppProcessInfo processInfo = processes.get(i);
                        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            String[] pkgs = processInfo.pkgList;
                            for (String pkg : pkgs) {
                                if (pkgName.equals(pkg)) {
                                    result = false;
                                    return result;
                                }
                            }
                            result = true;
                        }
                    }
                    return result;
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }

    public void execute() {
        try {
            if (this.task != null) {
                if (this.task.isValid()) {
                    submit(this.task);
                }
            } else {
                if (this.types == null) {
                    return;
                }
                if (this.intervals == null || this.intervals.length != this.types.length) {
                    this.intervals = new long[this.types.length];
                    for (int i = 0; i < this.types.length; i++) {
                        this.intervals[i] = 21600000L;
                    }
                }

                for (int i = 0; i < this.types.length; i++) {
                    int type = this.types[i];
                    long interval = this.intervals[i];

                    String url = RequestBuilder.buildRequestBody(this.appContext, this.adRequest, type);
                    if (null != url) {
                        long currentTime = System.currentTimeMillis();
                        long expiredTime = currentTime + interval;
                        AdTask task = new AdTask(currentTime, url, type, expiredTime);

                        ArrayList extraTasks = new ArrayList();
                        String extraUrl = this.adRequest.getExtraValue(type);
                        if (!StringChecks.isEmpty(extraUrl)) {
                            JSONArray extraUrls = JsonUtils.parseArray(extraUrl);
                            if ((extraUrls != null) && (extraUrls.length() > 0)) {
                                for (int k = 0; k < extraUrls.length(); k++) {
                                    String value = JsonUtils.getString(extraUrls, k, "");
                                    extraTasks.add(new AdTask(currentTime, value, type, expiredTime));
                                }
                            }
                        }

                        if (task.isValid()) {
                            try {
                                if (this.sources != null) {
                                    task.source = sources[i];
                                }
                            } catch (Throwable err) {
                            }

                            try {
                                if ((delays != null) && (delays[i] > 0)) {
                                    task.delay = delays[i];
                                }
                            } catch (Throwable err) {
                            }

                            submit(task);
                            pingTasks(extraTasks);
                        }
                    }
                }
            }
            TaskWorker.getInstance(this.appContext).runPending();
        } catch (Throwable err) {
        }
    }
}
