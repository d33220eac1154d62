/*
 * Keeps the push timing in the interval_time table through DBProvider's content URI. It works as
 * read, change, write: getIntervalTime reads the first row into a bean, with zeros when there is
 * none. Each update method changes one field of that bean and passes it to save. save deletes
 * every row before it inserts, so afterwards the table holds at most one row.
 */
package com.tencent.crack.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.tencent.crack.sdk.bean.IntervalTimeBean;

/**
 * The interval_time table holds one row: the last show time and the server's interval.
 */
public class DBIntervalTime {

    /**
     * 获取时间间隔，没有记录时为0
     */
    public static IntervalTimeBean getIntervalTime(Context context) {
        IntervalTimeBean bean = new IntervalTimeBean();
        // The query has no selection, so if the table holds several rows, the values come from
        // whichever row the provider returns first.
        Cursor cursor = context.getContentResolver().query(DBProvider.INTERVAL_TIME_URI, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                bean.showTime = DBProvider.getColumnLong(cursor, INTERVAL_TIME_COLUMNS.SHOW_TIME);
                bean.intervalTime = DBProvider.getColumnLong(cursor, INTERVAL_TIME_COLUMNS.INTERVAL_TIME);
            }
            DBProvider.closeCursor(cursor);
        }
        return bean;
    }

    /**
     * 保存新的时间间隔，保留上次显示时间
     */
    public static IntervalTimeBean replaceIntervalTime(Context context, long intervalTime) {
        // The row is read first so the stored show time survives; e.g. a row (showTime 1000,
        // intervalTime 0) with replaceIntervalTime(60000) becomes (1000, 60000).
        IntervalTimeBean bean = getIntervalTime(context);
        bean.intervalTime = intervalTime;
        save(context, bean);
        return bean;
    }

    /**
     * 保存显示时间
     */
    public static void updateShowTime(Context context, long showTime) {
        IntervalTimeBean bean = getIntervalTime(context);
        bean.showTime = showTime;
        save(context, bean);
    }

    private static void save(Context context, IntervalTimeBean bean) {
        ContentValues values = new ContentValues();
        values.put(INTERVAL_TIME_COLUMNS.SHOW_TIME, bean.showTime);
        values.put(INTERVAL_TIME_COLUMNS.INTERVAL_TIME, bean.intervalTime);
        // Deleting all rows before the insert keeps the table at one row; if the insert fails the
        // table is left empty, and getIntervalTime then reads zeros.
        context.getContentResolver().delete(DBProvider.INTERVAL_TIME_URI, null, null);
        context.getContentResolver().insert(DBProvider.INTERVAL_TIME_URI, values);
    }
}
