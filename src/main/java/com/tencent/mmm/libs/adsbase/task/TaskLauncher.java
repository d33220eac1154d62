package com.tencent.mmm.libs.adsbase.task;

import android.content.Context;

import com.tencent.mmm.libs.adsbase.js.bridge.JsConfigInfo;
import com.tencent.mmm.libs.core.SafeExecutor;

public class TaskLauncher {

    public static void startIfIdle(Context paramContext) {
        Context localContext = paramContext;
        try {
            localContext = paramContext.getApplicationContext();
        } catch (Throwable localThrowable) {
        }
        if (!TaskWorker.getInstance(localContext).isRunning()) {
            try {
                TaskStarter starter = new TaskStarter(localContext);
                starter.start();
            } catch (Throwable tt2) {
            }
        }
    }

    public static void runTask(Context context, AdTask adTask) {
        Context ctx = context;
        try {
            ctx = context.getApplicationContext();
        } catch (Throwable localThrowable) {
        }
        try {
            AdRequestTask tmp = new AdRequestTask(ctx, adTask);
            tmp.execute();
        } catch (Throwable err) {
        }
    }

    public static void runWithType(Context paramContext, JsConfigInfo paramJsConfigInfo, int paramInt) {
        runWithTypesAsync(paramContext, paramJsConfigInfo, new int[]{paramInt});
    }

    public static void runWithTypes(Context context, JsConfigInfo config, int[] paramArrayOfInt) {
        Context localContext = context;
        try {
            localContext = context.getApplicationContext();
        } catch (Throwable localThrowable) {
        }
        try {
            ((new AdRequestTask(localContext, config, paramArrayOfInt))).execute();
        } catch (Throwable ignored) {
            // ignored
        }
    }

    public static void startAsync(Context paramContext) {
        SafeExecutor.post(new ContextLaunchRunnable(paramContext));
    }

    public static void runTaskAsync(Context paramContext, AdTask paramAdTask) {
        SafeExecutor.post(new TaskLaunchRunnable(paramContext, paramAdTask));
    }

    public static void runWithTypesAsync(Context paramContext, JsConfigInfo paramJsConfigInfo, int[] paramArrayOfInt) {
        SafeExecutor.post(new TypedLaunchRunnable(paramContext, paramJsConfigInfo, paramArrayOfInt));
    }
}
