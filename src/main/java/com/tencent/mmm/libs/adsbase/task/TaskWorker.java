package com.tencent.mmm.libs.adsbase.task;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.AdsConfig;
import com.tencent.mmm.libs.adsbase.cache.CacheHelper;
import com.tencent.mmm.libs.adsbase.progress.ReportRecorder;
import com.tencent.mmm.libs.adsbase.storage.PackageDatabase;
import com.tencent.mmm.libs.adsbase.storage.PackageRecord;
import com.tencent.mmm.libs.core.SdkVersion;
import com.tencent.mmm.libs.core.http.RequestSender;
import com.tencent.mmm.libs.net.report.ReportConfig;
import com.tencent.mmm.libs.common.util.JsonUtils;
import com.tencent.mmm.libs.common.util.StringChecks;

import java.util.List;

class TaskWorker {

    private static TaskWorker _TaskService;

    private Context context;

    private int retryCount = 0;

    private boolean running = false;

    private TaskWorker(Context paramContext) {
        if (paramContext == null) {
            throw new NullPointerException("Context must not be null");
        }
        context = paramContext;
    }

    static TaskWorker getInstance(Context paramContext) {
        if (_TaskService == null) {
            _TaskService = new TaskWorker(paramContext);
        }
        return _TaskService;
    }

    private void dispatch(String paramString, int paramInt) {
        switch (paramInt) {
            case 3:
                dispatchType3(paramString, paramInt);
                break;
            case 4:
                dispatchType4(paramString, paramInt);
                break;
            case 13:
                dispatchType13(paramString, paramInt);
                break;
        }
    }

    private void dispatchType3(String paramString, int paramInt) {
        applyItemAction(paramString, paramInt);
    }

    private void dispatchType4(String paramString, int paramInt) {
        try {
            if (paramString != null) {
                CacheHelper.saveDailyFlag(context, paramString);
                ReportRecorder.getInstance().record(paramString, paramInt, 1);
            }
        } catch (Exception localException) {
        }
    }

    private void dispatchType13(String paramString, int paramInt) {
        applyItemAction(paramString, paramInt);
    }

    private void applyItemAction(String key, int type) {
        try {
            if (key != null) {
                PackageRecord localPackageRecord = PackageDatabase.getInstance(this.context).findByKey(key);
                if (localPackageRecord != null) {
                    switch (type) {
                        case 3:
                            localPackageRecord.setCount(1);
                            break;
                        case 13:
                            localPackageRecord.setPending(1);
                            break;
                    }
                    if (PackageDatabase.getInstance(this.context).save(localPackageRecord)) {
                        ReportRecorder.getInstance().record(key, type, 1);
                    }
                }
            }
        } catch (Exception localException) {
        }
    }

    void runPending() {
        if (!this.running) {
            this.running = true;
            try {
                if (TaskQueue.getInstance().isEmpty()) {
                    List localArrayList = TaskStore.getInstance(this.context).getAll();
                    if ((localArrayList != null) && (!localArrayList.isEmpty())) {
                        for (int i = 0 ;i < localArrayList.size(); i++) {
                            AdTask localAdTask1 = (AdTask) localArrayList.get(i);
                            if ((localAdTask1 != null) && (localAdTask1.isValid())) {
                                TaskQueue.getInstance().add(localAdTask1);
                            }
                        }
                    }
                }

                while (!TaskQueue.getInstance().isEmpty()) {
                    AdTask localAdTask2 = TaskQueue.getInstance().peek();
                    if (localAdTask2 != null) {

                        long timeDelay = localAdTask2.delay;
                        String source = localAdTask2.source;
                        if ((timeDelay > 0L) && (!StringChecks.isEmpty(new String[]{source}))) {
                            AdTask task = TaskStore.getInstance(this.context).findTask(source);
                            if ((task != null) && (task.isValid())) {
                                if (task.lastTime > 0L) {
                                    if (task.lastTime < localAdTask2.time) {
                                        long tmpDelay = task.lastTime + localAdTask2.delay;
                                        if (localAdTask2.time < tmpDelay) {
                                            timeDelay = tmpDelay - localAdTask2.time;
                                        } else {
                                            timeDelay = 0L;
                                        }
                                    } else {
                                        timeDelay = task.lastTime - localAdTask2.time + localAdTask2.delay;
                                    }
                                } else {
                                    timeDelay = 0L;
                                }
                            } else {
                                timeDelay = localAdTask2.delay;
                            }
                        }

                        if (timeDelay > 0L) {
                            try {
                                Thread.sleep(timeDelay);
                            } catch (Exception ed) {
                            }
                        }

                        ReportConfig config = null;

                        try {
                            config = new ReportConfig();
                            config.setProduct("none");
                            config.setPid(SdkVersion.getVersionCode());
                            config.setTag(AdsConfig.getTag());
                        } catch (Throwable err1) {
                        }

                        String result = RequestSender.request(context, localAdTask2.url, config);
                        if (!StringChecks.isEmpty(new String[]{result})) {
                            retryCount = 0;

                            TaskQueue.getInstance().remove();

                            localAdTask2.lastTime = System.currentTimeMillis();
                            TaskStore.getInstance(context).update(localAdTask2);

                            int codeResult = JsonUtils.getInt(JsonUtils.parseObject(result), "", -1);
                            if (codeResult == 0) {
                                String value = localAdTask2.packageName;
                                int statAction = localAdTask2.type;
                                dispatch(value, statAction);
                            }

                        } else if (retryCount++ < 10) {
                            // an empty response keeps the task queued and retries it after a pause
                            try {
                                Thread.sleep(5000L);

                            } catch (Exception ed) {
                            }
                        } else {
                            retryCount = 0;
                            break;
                        }
                    }
                }
            } catch (Throwable err) {
            }
            this.running = false;
        }
    }

    boolean isRunning() {
        return running;
    }
}
