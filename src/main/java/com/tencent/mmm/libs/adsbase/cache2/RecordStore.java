package com.tencent.mmm.libs.adsbase.cache2;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.mmm.libs.core.crypto.XorCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide single store. Each call opens the database and closes it again, so no connection is
 * held between calls.
 */
public class RecordStore {
    private CacheDbHelper dbHelper;
    private static RecordStore instance;

    private RecordStore(Context context) {
        // Holds the application context so the helper does not keep an Activity alive.
        this.dbHelper = new CacheDbHelper(context.getApplicationContext());
    }

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized RecordStore getInstance(Context context) {
        if (instance == null) {
            instance = new RecordStore(context);
        }

        return instance;
    }

    private void closeCursor(Cursor cursor) {
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable e) {
        }

    }

    private boolean isDatabaseOpen(SQLiteDatabase database) {
        return database == null ? false : database.isOpen();
    }

    private void closeDatabase(SQLiteDatabase database) {
        try {
            if (this.isDatabaseOpen(database)) {
                database.close();
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Returns every cached entry with key and value decoded. Returns null, not an empty list, when
     * the table is empty, the database is not open, or any exception occurs.
     */
    public List loadAll() {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        ArrayList result = null;
        // The literal is interned, so this method and removeByKey share one monitor and never
        // touch the database at the same time.
        synchronized ("lock") {
            try {
                database = this.dbHelper.getReadableDatabase();
                if (this.isDatabaseOpen(database)) {
                    cursor = database.rawQuery("SELECT * FROM " + CacheDbHelper.TABLE_NAME, null);
                    if (cursor.getCount() != 0) {
                        ArrayList entries = new ArrayList();

                        CacheEntry entry;
                        for (entry = null; cursor.moveToNext(); entries.add(entry)) {
                            entry = new CacheEntry();
                            String key = cursor.getString(cursor.getColumnIndex("a"));
                            String value = cursor.getString(cursor.getColumnIndex("b"));
                            // Both columns are stored XOR-encoded with the same codec key that
                            // removeByKey uses to encode.
                            key = XorCodec.decode(key, "Android");
                            value = XorCodec.decode(value, "Android");
                            entry.setKey(key);
                            entry.setValue(value);
                        }

                        cursor.close();
                        result = entries;
                        return result;
                    }

                    closeCursor(cursor);
                    return result;
                }
            } catch (Exception e) {
                return result;
            } finally {
                // The cursor is closed before the database on every path, including the early
                // returns and the exception path.
                this.closeCursor(cursor);
                this.closeDatabase(database);
            }

            return result;
        }
    }

    public void removeEntry(CacheEntry entry) {
        if (entry != null) {
            this.removeByKey(entry.getKey());
        }

    }

    /**
     * A null key does nothing. The plain key is encoded before matching, because column a holds
     * encoded keys.
     */
    public void removeByKey(String key) {
        if (key != null) {
            synchronized ("lock") {
                SQLiteDatabase database = null;

                try {
                    database = this.dbHelper.getWritableDatabase();
                    if (this.isDatabaseOpen(database)) {
                        String encodedKey = XorCodec.encode(key, "Android");
                        database.delete(CacheDbHelper.TABLE_NAME, "a=?", new String[]{encodedKey});
                    }
                } catch (SQLException e) {
                } finally {
                    this.closeDatabase(database);
                }

            }
        }
    }
}
