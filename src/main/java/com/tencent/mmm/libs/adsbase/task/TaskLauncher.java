package com.tencent.mmm.libs.adsbase.task;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.core.SafeExecutor;

public class TaskLauncher {

    public static void startIfIdle(Context context) {
        Context appContext = context;
        try {
            appContext = context.getApplicationContext();
        } catch (Throwable ignored) {
        }
        if (!TaskWorker.getInstance(appContext).isRunning()) {
            try {
                TaskStarter starter = new TaskStarter(appContext);
                starter.start();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void runTask(Context context, AdTask adTask) {
        Context appContext = context;
        try {
            appContext = context.getApplicationContext();
        } catch (Throwable ignored) {
        }
        try {
            new AdRequestTask(appContext, adTask).execute();
        } catch (Throwable err) {
        }
    }

    public static void runWithType(Context context, JsConfigInfo config, int type) {
        runWithTypesAsync(context, config, new int[]{type});
    }

    public static void runWithTypes(Context context, JsConfigInfo config, int[] types) {
        Context appContext = context;
        try {
            appContext = context.getApplicationContext();
        } catch (Throwable ignored) {
        }
        try {
            new AdRequestTask(appContext, config, types).execute();
        } catch (Throwable ignored) {
            // ignored
        }
    }

    public static void startAsync(Context context) {
        SafeExecutor.post(new ContextLaunchRunnable(context));
    }

    public static void runTaskAsync(Context context, AdTask adTask) {
        SafeExecutor.post(new TaskLaunchRunnable(context, adTask));
    }

    public static void runWithTypesAsync(Context context, JsConfigInfo config, int[] types) {
        SafeExecutor.post(new TypedLaunchRunnable(context, config, types));
    }
}
