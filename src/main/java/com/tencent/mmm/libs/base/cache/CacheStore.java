/*
 * Stores byte values under string keys in a SQLite table, one database file per store name, opened
 * on first use. Each row keeps an absolute expiry time in milliseconds, where 0 means it never
 * expires. get treats a passed expiry as a miss and deletes the row, and contains goes through
 * get, so it removes expired rows too. Writes go through putAll in one transaction, and the
 * synchronized methods share the one helper.
 */
package com.tencent.mmm.libs.base.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.mmm.libs.common.cache.CacheRecord;

import java.util.Collections;
import java.util.List;

/**
 * A named persistent store of cache rows (key, encoded bytes, expiry time), one SQLite database per
 * name in the app's private storage. An expired row reads as absent and is deleted.
 */
public class CacheStore {
    private static final String TABLE = "cache";

    private final Context context;
    private final String name;
    private SQLiteOpenHelper helper;

    public CacheStore(Context context, String name, int mode) {
        this.context = context;
        this.name = name;
    }

    private synchronized SQLiteDatabase open() {
        if (this.helper == null) {
            // The helper is created once and reused; the store name becomes the database file
            // name.
            this.helper = new SQLiteOpenHelper(this.context, this.name, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // k is the primary key, so writing an existing key replaces its row.
                    db.execSQL("CREATE TABLE " + TABLE + " (k TEXT PRIMARY KEY, v BLOB, t INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return this.helper.getWritableDatabase();
    }

    /** The stored bytes of the key, or null when there are none or they have expired. */
    public synchronized byte[] get(String key) {
        if (key == null) {
            return null;
        }
        SQLiteDatabase db = open();
        Cursor cursor = db.query(TABLE, new String[]{"v", "t"}, "k = ?", new String[]{key}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            long expiry = cursor.getLong(1);
            // A t of 0 never expires. With t 5000 and now 6000, the row is deleted and null is
            // returned.
            if (expiry > 0 && expiry < System.currentTimeMillis()) {
                db.delete(TABLE, "k = ?", new String[]{key});
                return null;
            }
            return cursor.getBlob(0);
        } finally {
            cursor.close();
        }
    }

    public boolean put(CacheRecord record) {
        return putAll(Collections.singletonList(record));
    }

    /** Writes all records in one transaction; a record's valid time of 0 or less never expires. */
    public synchronized boolean putAll(List<CacheRecord> records) {
        SQLiteDatabase db = open();
        long now = System.currentTimeMillis();
        db.beginTransaction();
        try {
            for (CacheRecord record : records) {
                ContentValues values = new ContentValues();
                values.put("k", record.getKey());
                values.put("v", record.getData());
                // For example, a valid time of 60000 written at now 1000 stores t 61000.
                values.put("t", record.getValidTime() > 0 ? now + record.getValidTime() : 0L);
                // A failed insert returns before setTransactionSuccessful, so endTransaction rolls
                // back every earlier row in the batch.
                if (db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) < 0) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public synchronized boolean remove(String key) {
        // A null key returns false without opening the database; otherwise the result is true only
        // when a row was actually deleted.
        return key != null && open().delete(TABLE, "k = ?", new String[]{key}) > 0;
    }

    public boolean contains(String key) {
        return get(key) != null;
    }
}
