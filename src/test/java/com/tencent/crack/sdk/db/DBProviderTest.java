package com.tencent.crack.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBProviderTest {

    @Test
    public void servesTheThreeTablesAsContentUris() {
        Application app = RuntimeEnvironment.getApplication();
        DBProvider.setUri(app);
        ContentResolver resolver = app.getContentResolver();
        assertEquals("content://com.tencent.mmm.crack/push", DBProvider.PUSH_URI.toString());

        ContentValues download = new ContentValues();
        download.put(DOWNLOADS_COLUMNS.URL, "http://127.0.0.1/a.apk");
        download.put(DOWNLOADS_COLUMNS.STATE, 0);
        resolver.insert(DBProvider.DOWNLOADS_URI, download);
        download.put(DOWNLOADS_COLUMNS.STATE, 3);
        assertEquals(1, resolver.update(DBProvider.DOWNLOADS_URI, download, null, null));
        assertEquals(3, first(resolver, DBProvider.DOWNLOADS_URI, DOWNLOADS_COLUMNS.STATE));

        ContentValues[] pushes = new ContentValues[2];
        for (int i = 0; i < 2; i++) {
            pushes[i] = new ContentValues();
            pushes[i].put(PUSH_COLUMNS.ID, 7 + i);
            pushes[i].put(PUSH_COLUMNS.CONTENT, "{}");
            pushes[i].put(PUSH_COLUMNS.PKG, "p");
            pushes[i].put(PUSH_COLUMNS.STATUS, 0);
            pushes[i].put(PUSH_COLUMNS.TIME, i);
        }
        assertEquals(2, resolver.bulkInsert(DBProvider.PUSH_URI, pushes));
        assertEquals(2, resolver.delete(DBProvider.PUSH_URI, PUSH_COLUMNS.STATUS + " = ?", new String[]{"0"}));

        DBIntervalTime.replaceIntervalTime(app, 60000);
        DBIntervalTime.updateShowTime(app, 5);
        assertEquals(60000, first(resolver, DBProvider.INTERVAL_TIME_URI, INTERVAL_TIME_COLUMNS.INTERVAL_TIME));
        assertEquals(5, DBIntervalTime.getIntervalTime(app).showTime);

        try {
            resolver.insert(Uri.parse("content://com.tencent.mmm.crack/other"), download);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("other"));
        }
    }

    @Test
    public void theDatabaseStaysInTheAppsOwnStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DBProvider.class, app.getPackageName() + ".crack");
        DBIntervalTime.updateShowTime(app, 5);
        assertTrue(app.getDatabasePath("cc_crack_sdk.db").exists());
    }

    @Test
    public void aRowUriQueriesUpdatesAndDeletesItsRow() {
        Application app = RuntimeEnvironment.getApplication();
        DBProvider.setUri(app);
        ContentResolver resolver = app.getContentResolver();
        ContentValues download = new ContentValues();
        download.put(DOWNLOADS_COLUMNS.URL, "a.apk");
        download.put(DOWNLOADS_COLUMNS.STATE, 3);
        ContentValues push = new ContentValues();
        push.put(PUSH_COLUMNS.ID, 7);
        push.put(PUSH_COLUMNS.CONTENT, "{}");
        push.put(PUSH_COLUMNS.PKG, "p");
        push.put(PUSH_COLUMNS.STATUS, 3);
        push.put(PUSH_COLUMNS.TIME, 0);
        ContentValues interval = new ContentValues();
        interval.put(INTERVAL_TIME_COLUMNS.SHOW_TIME, 3);
        interval.put(INTERVAL_TIME_COLUMNS.INTERVAL_TIME, 60000);
        Uri[] tables = {DBProvider.DOWNLOADS_URI, DBProvider.PUSH_URI, DBProvider.INTERVAL_TIME_URI};
        ContentValues[] rows = {download, push, interval};
        String[] columns = {DOWNLOADS_COLUMNS.STATE, PUSH_COLUMNS.STATUS, INTERVAL_TIME_COLUMNS.SHOW_TIME};
        for (int i = 0; i < tables.length; i++) {
            Uri row = resolver.insert(tables[i], rows[i]);
            rows[i].put(columns[i], 4);
            assertEquals(1, resolver.update(row, rows[i], null, null));
            assertEquals(4, first(resolver, row, columns[i]));
            assertEquals(1, resolver.delete(row, null, null));
            assertEquals(0, resolver.query(tables[i], null, null, null, null).getCount());
        }
    }

    static long first(ContentResolver resolver, Uri uri, String column) {
        Cursor c = resolver.query(uri, null, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        long value = DBProvider.getColumnLong(c, column);
        c.close();
        return value;
    }
}
