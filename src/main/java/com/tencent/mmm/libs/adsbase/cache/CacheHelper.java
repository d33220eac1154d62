package com.tencent.mmm.libs.adsbase.cache;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily flags: marks a key as done today.
 */
public class CacheHelper {
    private static final String PREFS = "ads_daily_flags";

    public static void saveDailyFlag(Context context, String key) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, today).apply();
    }
}
