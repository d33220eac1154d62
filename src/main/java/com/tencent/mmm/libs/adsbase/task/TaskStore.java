/*
 * Persists reports in one SQLite table so that unsent ones outlive the process. One instance,
 * built on the application context, serves every caller. toValues and fromCursor map an AdTask to
 * and from a row, and each read or write holds the instance lock. A sender can reload pending work
 * with getAll, record progress with update, and drop stale rows with clearExpired.
 */
package com.tencent.mmm.libs.adsbase.task;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The persisted reports, so that those not yet sent survive the process.
 */
class TaskStore extends SQLiteOpenHelper {
    private static final String TABLE = "tasks";
    /**
     * fromCursor reads these columns by position, so this order must match the indexes 0 to 8 used
     * there.
     */
    private static final String[] COLUMNS = {"id", "time", "url", "type", "expired", "pkg", "source", "delay", "last"};

    private static TaskStore instance;

    private TaskStore(Context context) {
        super(context, "ad_tasks.db", null, 1);
    }

    static synchronized TaskStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the shared instance
            // does not hold on to an Activity.
            instance = new TaskStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, url TEXT,"
                + " type INTEGER, expired INTEGER, pkg TEXT, source TEXT, delay INTEGER, last INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues toValues(AdTask task) {
        ContentValues values = new ContentValues();
        values.put("time", task.time);
        values.put("url", task.url);
        values.put("type", task.type);
        values.put("expired", task.expiredTime);
        values.put("pkg", task.packageName);
        values.put("source", task.source);
        values.put("delay", task.delay);
        values.put("last", task.lastTime);
        return values;
    }

    private static AdTask fromCursor(Cursor cursor) {
        // The constructor takes time, url, type and expiry in that order; id and the remaining
        // fields are set afterwards.
        AdTask task = new AdTask(cursor.getLong(1), cursor.getString(2), cursor.getInt(3), cursor.getLong(4));
        task.id = cursor.getLong(0);
        task.packageName = cursor.getString(5);
        task.source = cursor.getString(6);
        task.delay = cursor.getLong(7);
        task.lastTime = cursor.getLong(8);
        return task;
    }

    private synchronized List<AdTask> query(String selection, String[] args, String orderBy) {
        List<AdTask> tasks = new ArrayList<AdTask>();
        Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                tasks.add(fromCursor(cursor));
            }
        } finally {
            cursor.close();
        }
        return tasks;
    }

    synchronized boolean insert(AdTask task) {
        // The new row id, or -1 when the insert fails, is stored in the task so that a later
        // update finds its row.
        task.id = getWritableDatabase().insert(TABLE, null, toValues(task));
        return task.id != -1;
    }

    synchronized void update(AdTask task) {
        getWritableDatabase().update(TABLE, toValues(task), "id = ?", new String[]{String.valueOf(task.id)});
    }

    synchronized void clearExpired() {
        // Rows whose expiry is at or before now are deleted; for example, expired 1000 at time
        // 1000 is removed.
        getWritableDatabase().delete(TABLE, "expired <= ?", new String[]{String.valueOf(System.currentTimeMillis())});
    }

    /** The reports not yet sent and not expired, oldest first. */
    List<AdTask> getAll() {
        // last = 0 marks a report not yet sent. AUTOINCREMENT ids only grow, so ordering by id
        // gives insertion order.
        return query("last = 0 AND expired > ?", new String[]{String.valueOf(System.currentTimeMillis())}, "id");
    }

    /** The report of the source that was sent last, or null. */
    AdTask findTask(String source) {
        // Sorted by last descending, the row with the largest last value comes first.
        List<AdTask> tasks = query("source = ?", new String[]{source}, "last DESC");
        return tasks.isEmpty() ? null : tasks.get(0);
    }
}
