/*
 * Each instance reads the context's display metrics once, at construction, and answers from them;
 * every static method builds a new instance for its single answer. from and of are other names for
 * getInstance, and dp and dip2px for dpToPx.
 */
package com.tencent.mmm.libs.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to px and the screen's size, for a context. Static forms for one value; an instance
 * ({@link #getInstance}, {@link #from}, {@link #of}) for several.
 */
public class DisplayUtils {

    /**
     * Taken from the resources of the context given at construction.
     */
    private final DisplayMetrics metrics;

    private DisplayUtils(Context context) {
        this.metrics = context.getResources().getDisplayMetrics();
    }

    public static DisplayUtils getInstance(Context context) {
        return new DisplayUtils(context);
    }

    public static DisplayUtils from(Context context) {
        return getInstance(context);
    }

    public static DisplayUtils of(Context context) {
        return getInstance(context);
    }

    public int dpToPx(float dp) {
        // Adds 0.5 and truncates to round: at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px. For
        // negative dp the truncation goes toward zero, so -10 dp gives -27.5 + 0.5 = -27.
        return (int) (dp * metrics.density + 0.5f);
    }

    public int dp(float dp) {
        return dpToPx(dp);
    }

    public int getWidth() {
        return metrics.widthPixels;
    }

    public int getHeight() {
        return metrics.heightPixels;
    }

    public float getDensity() {
        return metrics.density;
    }

    public static int dpToPx(Context context, float dp) {
        return getInstance(context).dpToPx(dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return getInstance(context).getWidth();
    }

    public static int getScreenHeight(Context context) {
        return getInstance(context).getHeight();
    }
}
