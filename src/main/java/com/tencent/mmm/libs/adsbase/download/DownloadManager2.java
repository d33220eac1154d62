package com.tencent.mmm.libs.adsbase.download;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.mmm.libs.adsbase.cache.model.CacheRecord;
import com.tencent.mmm.libs.adsbase.cache.model.DisplayInfo;
import com.tencent.mmm.libs.adsbase.download.base.BaseCache;
import com.tencent.mmm.libs.adsbase.event.callback.CallbackDispatcher;
import com.tencent.mmm.libs.adsbase.event.callback.DispatchFilter;
import com.tencent.mmm.libs.adsbase.event.callback.DispatchListener;
import com.tencent.mmm.libs.adsbase.task.TaskLauncher;
import com.tencent.mmm.libs.adsbase.js.bridge.JsCallbackItem;
import com.tencent.mmm.libs.adsbase.js.bridge.JsPageModel;
import com.tencent.mmm.libs.common.net.download.error.DownloadError;
import com.tencent.mmm.libs.common.net.download.task.DownloadTask;
import com.tencent.mmm.libs.common.net.download.task.TaskParam;
import com.tencent.mmm.libs.common.util.StringChecks;
import com.tencent.mmm.libs.core.SafeExecutor;

public class DownloadManager2 extends BaseCache implements DispatchFilter {
    private static DownloadManager2 instance = null;
    DownloadListener downloadListener;
    NotificationTipsListener notificationListener;
    StatsListener statsListener;
    CallbackDispatcher dispatcher;

    protected DownloadManager2(Context context) {
        super(context);
        dispatcher = new CallbackDispatcher(this);
        downloadListener = new DownloadListener(appContext);
        addTaskListener(downloadListener);
        addListener(downloadListener);
        notificationListener = new NotificationTipsListener(appContext);
        addTaskListener(notificationListener);
        addListener(notificationListener);
        statsListener = new StatsListener(appContext);
        addTaskListener(statsListener);
        addListener(statsListener);
    }

    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }
        return instance;
    }

    public void startDownload(JsPageModel jsPageModel, JsCallbackItem jsCallbackItem) {
        startDownloadTask(jsPageModel, jsCallbackItem, null, null);
    }

    public void startDownloadTask(JsPageModel jsPageModel, JsCallbackItem jsCallbackItem, SparseArray params, String tag) {
        if (jsPageModel != null) {
            try {
                CacheRecord ad = jsPageModel.getAd();
                if (ad != null) {
                    DisplayInfo displayInfo = ad.getDisplayInfo();
                    if (displayInfo != null) {
                        String title = displayInfo.getTitle();
                        if (title != null) {
                            DownloadTask task = new DownloadTask(title, displayInfo.getSubtitle(), -1L, 1000);
                            if (!StringChecks.isEmpty(tag)) {
                                task.setTag(tag);
                            }
                            task.putExtra(-1, jsPageModel);
                            task.putExtra(-2, jsCallbackItem);
                            if (params != null) {
                                for (int i = 0; i < params.size(); i++) {
                                    if (((TaskParam) params.valueAt(i)).isEnabled()) {
                                        task.putParam(params.keyAt(i), (TaskParam) params.valueAt(i));
                                    }
                                }
                            }
                            submit(task, true);
                        }
                    }
                }
            } catch (Throwable t) {
            }
        }
    }

    public void dispatchEvent(String action, DownloadTask task) {
        if (dispatcher != null) {
            dispatcher.notifyStart(action, task);
        }
    }

    @Override
    public boolean deleteCacheEntry(DownloadTask task) {
        return true;
    }

    @Override
    public boolean onDownloadPaused(DownloadTask task) {
        JsPageModel model = (JsPageModel) task.getExtra(-1);
        if (model != null) {
            TaskLauncher.runWithType(this.appContext, model.getConfig(), 6);
        }
        return true;
    }

    @Override
    public boolean onDownloadStarted(DownloadTask task) {
        SafeExecutor.post(new DownloadRunnable(this.appContext, task));
        JsPageModel model = (JsPageModel) task.getExtra(-1);
        if (model != null) {
            TaskLauncher.runWithTypesAsync(this.appContext, model.getConfig(), new int[]{2, 7});
        }
        return true;
    }

    @Override
    public boolean onDownloadCompleted(DownloadTask task) {
        SafeExecutor.post(new DownloadRunnable(this.appContext, task));
        JsPageModel model = (JsPageModel) task.getExtra(-1);
        if (model != null) {
            TaskLauncher.runWithType(this.appContext, model.getConfig(), 7);
        }
        return true;
    }

    @Override
    public boolean allowPause(DownloadTask task, long bytesCompleted, long bytesTotal, int percent) {
        return true;
    }

    @Override
    public boolean allowProgress(DownloadTask task, long bytesCompleted, long bytesTotal, int percent, long startTime, long duration) {
        return true;
    }

    @Override
    public boolean allowError(DownloadTask task, DownloadError err) {
        return true;
    }

    @Override
    public boolean allowStart(String action, DownloadTask task) {
        return true;
    }

    @Override
    public boolean allowEnd(String action, DownloadTask task) {
        return true;
    }

    public boolean addListener(DispatchListener listener) {
        if (dispatcher != null) {
            return dispatcher.addListener(listener);
        }
        return false;
    }
}
