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

    private static TaskWorker instance;

    private Context context;

    private int retryCount = 0;

    private boolean running = false;

    private TaskWorker(Context context) {
        if (context == null) {
            throw new NullPointerException("Context must not be null");
        }
        this.context = context;
    }

    static TaskWorker getInstance(Context context) {
        if (instance == null) {
            instance = new TaskWorker(context);
        }
        return instance;
    }

    private void dispatch(String key, int type) {
        switch (type) {
            case 3:
                dispatchType3(key, type);
                break;
            case 4:
                dispatchType4(key, type);
                break;
            case 13:
                dispatchType13(key, type);
                break;
        }
    }

    private void dispatchType3(String key, int type) {
        applyItemAction(key, type);
    }

    private void dispatchType4(String key, int type) {
        try {
            if (key != null) {
                CacheHelper.saveDailyFlag(context, key);
                ReportRecorder.getInstance().record(key, type, 1);
            }
        } catch (Exception ignored) {
        }
    }

    private void dispatchType13(String key, int type) {
        applyItemAction(key, type);
    }

    private void applyItemAction(String key, int type) {
        try {
            if (key != null) {
                PackageRecord record = PackageDatabase.getInstance(this.context).findByKey(key);
                if (record != null) {
                    switch (type) {
                        case 3:
                            record.setCount(1);
                            break;
                        case 13:
                            record.setPending(1);
                            break;
                    }
                    if (PackageDatabase.getInstance(this.context).save(record)) {
                        ReportRecorder.getInstance().record(key, type, 1);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    void runPending() {
        if (!this.running) {
            this.running = true;
            try {
                if (TaskQueue.getInstance().isEmpty()) {
                    List stored = TaskStore.getInstance(this.context).getAll();
                    if ((stored != null) && (!stored.isEmpty())) {
                        for (int i = 0 ;i < stored.size(); i++) {
                            AdTask pending = (AdTask) stored.get(i);
                            if ((pending != null) && (pending.isValid())) {
                                TaskQueue.getInstance().add(pending);
                            }
                        }
                    }
                }

                while (!TaskQueue.getInstance().isEmpty()) {
                    AdTask task = TaskQueue.getInstance().peek();
                    if (task != null) {

                        long timeDelay = task.delay;
                        String source = task.source;
                        if ((timeDelay > 0L) && (!StringChecks.isEmpty(source))) {
                            AdTask lastSent = TaskStore.getInstance(this.context).findTask(source);
                            if ((lastSent != null) && (lastSent.isValid())) {
                                if (lastSent.lastTime > 0L) {
                                    if (lastSent.lastTime < task.time) {
                                        long nextSendTime = lastSent.lastTime + task.delay;
                                        if (task.time < nextSendTime) {
                                            timeDelay = nextSendTime - task.time;
                                        } else {
                                            timeDelay = 0L;
                                        }
                                    } else {
                                        timeDelay = lastSent.lastTime - task.time + task.delay;
                                    }
                                } else {
                                    timeDelay = 0L;
                                }
                            } else {
                                timeDelay = task.delay;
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
                        } catch (Throwable ignored) {
                        }

                        String result = RequestSender.request(context, task.url, config);
                        if (!StringChecks.isEmpty(result)) {
                            retryCount = 0;

                            TaskQueue.getInstance().remove();

                            task.lastTime = System.currentTimeMillis();
                            TaskStore.getInstance(context).update(task);

                            int code = JsonUtils.getInt(JsonUtils.parseObject(result), "", -1);
                            if (code == 0) {
                                dispatch(task.packageName, task.type);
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
