package com.tencent.mmm.libs.adsbase.cache2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mmm.libs.base.codec.HashUtil;
import com.tencent.mmm.libs.core.device.AppInfoStore;

/**
 * Stores one table of encoded key/value pairs for RecordStore.
 */
class CacheDbHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "c6".trim() + "J4".trim() + "lm".trim() + "0j";

    CacheDbHelper(Context context) {
        // Schema version 1. Raising it runs onUpgrade, which discards all stored rows.
        super(context, buildDbName(context), null, 1);
    }

    /**
     * The file name is a digest of the app id plus a suffix, so each app id gets its own database
     * file.
     */
    private static String buildDbName(Context context) {
        String suffix = "c5".trim() + "Jf".trim() + "9h".trim() + "eg";
        return HashUtil.digest(AppInfoStore.getAppId(context) + suffix);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Column a is the primary key, so each encoded key can have at most one row.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(a VARCHAR PRIMARY KEY, b VARCHAR);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
        database.execSQL(sql);
        this.onCreate(database);
    }
}
