/*
 * A ContentProvider that keeps three SQLite tables (downloads, push and interval_time) in the
 * database file cc_crack_sdk.db and exposes them through content URIs. Its authority is the host
 * package name plus ".crack". onCreate builds the open helper and then calls setUri, which fills
 * the public URI fields and registers the matcher patterns; until that happens the URI fields are
 * null and every match fails. Each CRUD method maps the matched code to a table and, for item URIs
 * of the form table/#, restricts the work to the row number in the last path segment. Changes are
 * then announced to observers on the URI. The static getColumn helpers read a cursor column by
 * name and return null or -1 on any failure.
 */
package com.tencent.crack.sdk.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class DBProvider extends ContentProvider {

    /** 代表所有下载记录的URI码 */
    private static final int DOWNLOAD_CODE = 1;
    /** 代表单条下载记录的URI码 */
    private static final int DOWNLOAD_ID_CODE = 2;
    /** 代表所有推送记录的URI码 */
    private static final int PUSH_CODE = 3;
    /** 代表单条推送记录的URI码 */
    private static final int PUSH_ID_CODE = 4;
    /** 代表时间间隔表的URI码 */
    private static final int INTERVAL_TIME_CODE = 5;
    /** 代表单条时间间隔记录的URI码 */
    private static final int INTERVAL_TIME_ID_CODE = 6;
    /** 下载记录表的名称 */
    private static final String DOWNLOADS = "downloads";
    /** 推送记录表的名称 */
    private static final String PUSH = "push";
    /** 时间间隔表的名称 */
    private static final String INTERVAL_TIME = "interval_time";
    /** URI匹配器 */
    private static final UriMatcher sURLMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * The initial value is replaced in setUri by the package name plus ".crack", and nothing in
     * this class reads it before that.
     */
    private static String AUTHORITY = "com.ccplay.crack.sdk";
    /**
     * These public URIs stay null until setUri runs from onCreate. DBPush passes PUSH_URI straight
     * to a ContentResolver, so it relies on this provider having been created in the process
     * first.
     */
    public static Uri DOWNLOADS_URI = null;
    public static Uri PUSH_URI = null;
    public static Uri INTERVAL_TIME_URI = null;
    /**
     * Created in onCreate; every CRUD method opens its database through it.
     */
    private SQLiteOpenHelper mOpenHelper;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Any change to this number makes SQLiteOpenHelper call onUpgrade on an older stored
         * database, which drops all three tables and loses their rows.
         */
        private static final int DATABASE_VERSION = 20161220;

        public DatabaseHelper(Context context) {
            super(context, "cc_crack_sdk.db", null, DATABASE_VERSION);
        }

        /**
         * Downloads are keyed by their URL text, but SQLite still gives each row a rowid, which is
         * what item URIs address. In push, the _id integer primary key is an alias of rowid.
         * interval_time has no declared key, only the implicit rowid.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // 下载记录表
            String statement = String.format(
                    "create table if not exists %s " //
                            + "(%s text primary key," // 下载地址
                            + "%s text," //下载图标地址
                            + "%s text," //包名
                            + "%s text," // 应用名
                            + "%s text," // 目标路径
                            + "%s text," // 下载来源
                            + "%s text," // 服务端推送id
                            + "%s bigint," // 当前已下载大小
                            + "%s bigint," // 总字节数
                            + "%s integer," // 下载状态
                            + "%s integer," // 尝试下载的次数
                            + "%s integer," // 开始下载的时间戳
                            + "%s integer)", // 下载完成的时间戳
                    DOWNLOADS,
                    DOWNLOADS_COLUMNS.URL,
                    DOWNLOADS_COLUMNS.ICON_URL,
                    DOWNLOADS_COLUMNS.PACKAGE_NAME,
                    DOWNLOADS_COLUMNS.APK_NAME,
                    DOWNLOADS_COLUMNS.DESTINATION_PATH,
                    DOWNLOADS_COLUMNS.DOWN_FROM,
                    DOWNLOADS_COLUMNS.PUSH_ID,
                    DOWNLOADS_COLUMNS.CURRENT_BYTES,
                    DOWNLOADS_COLUMNS.TOTAL_BYTES,
                    DOWNLOADS_COLUMNS.STATE,
                    DOWNLOADS_COLUMNS.TRY_COUNT,
                    DOWNLOADS_COLUMNS.START_TIME,
                    DOWNLOADS_COLUMNS.COMPLETED_TIME);
            db.execSQL(statement);

            //推送记录表
            statement = String.format(
                    "create table if not exists %s " //
                            + "(%s integer primary key," // 推送id
                            + "%s text not null," // 内容
                            + "%s text not null," // 包名
                            + "%s integer not null," // 状态
                            + "%s integer not null)", // 时间
                    PUSH,
                    PUSH_COLUMNS.ID,
                    PUSH_COLUMNS.CONTENT,
                    PUSH_COLUMNS.PKG,
                    PUSH_COLUMNS.STATUS,
                    PUSH_COLUMNS.TIME);
            db.execSQL(statement);
            //时间间隔表
            statement = String.format(
                    "create table if not exists %s " //
                            + "(%s integer not null,"
                            + "%s integer not null)",
                    INTERVAL_TIME,
                    INTERVAL_TIME_COLUMNS.SHOW_TIME,
                    INTERVAL_TIME_COLUMNS.INTERVAL_TIME);
            db.execSQL(statement);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {
            // Both version numbers are ignored: every upgrade drops all three tables and rebuilds
            // them, which works because onCreate uses "if not exists".
            String statement = "drop table if exists " + DOWNLOADS;
            db.execSQL(statement);
            statement = "drop table if exists " + PUSH;
            db.execSQL(statement);
            statement = "drop table if exists " + INTERVAL_TIME;
            db.execSQL(statement);
            onCreate(db);
        }

    }

    public static void setUri(Context context){
        AUTHORITY = context.getPackageName()+".crack";
        DOWNLOADS_URI = Uri.parse("content://"+ AUTHORITY +"/" + DOWNLOADS);
        sURLMatcher.addURI(AUTHORITY, DOWNLOADS, DOWNLOAD_CODE);
        sURLMatcher.addURI(AUTHORITY, DOWNLOADS+"/#", DOWNLOAD_ID_CODE);

        PUSH_URI = Uri.parse("content://"+ AUTHORITY +"/" + PUSH);
        sURLMatcher.addURI(AUTHORITY, PUSH, PUSH_CODE);
        sURLMatcher.addURI(AUTHORITY, PUSH+"/#", PUSH_ID_CODE);

        INTERVAL_TIME_URI = Uri.parse("content://"+ AUTHORITY +"/" + INTERVAL_TIME);
        sURLMatcher.addURI(AUTHORITY, INTERVAL_TIME, INTERVAL_TIME_CODE);
        sURLMatcher.addURI(AUTHORITY, INTERVAL_TIME+"/#", INTERVAL_TIME_ID_CODE);
    }

    @Override
    public int delete(Uri url, String where, String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        // For item URIs, path segment 1 is the row number. A caller where "state=?" with args
        // ["3"] on downloads/5 becomes "rowid=? AND(state=?)" with args ["5","3"]; the row
        // argument goes first so it lines up with the first placeholder.
        switch (sURLMatcher.match(url)) {
            case DOWNLOAD_CODE:
                count = db.delete(DOWNLOADS, where, whereArgs);
                break;
            case DOWNLOAD_ID_CODE:
                String downloadRow = url.getPathSegments().get(1);
                if (TextUtils.isEmpty(where)) {
                    where = "rowid=?";
                    count = db.delete(DOWNLOADS, where, rowArgs(downloadRow, whereArgs));
                } else {
                    where = "rowid=? AND(" + where + ")";
                    count = db.delete(DOWNLOADS, where, rowArgs(downloadRow, whereArgs));
                }
                break;
            case PUSH_CODE:
                count = db.delete(PUSH, where, whereArgs);
                break;
            // Push rows are matched on _id, which is the same value as their rowid.
            case PUSH_ID_CODE:
                String pushRow = url.getPathSegments().get(1);
                if (TextUtils.isEmpty(where)) {
                    where = "_id=?";
                    count = db.delete(PUSH, where, rowArgs(pushRow, whereArgs));
                } else {
                    where = "_id=? AND(" + where + ")";
                    count = db.delete(PUSH, where, rowArgs(pushRow, whereArgs));
                }
                break;
            case INTERVAL_TIME_CODE:
                count = db.delete(INTERVAL_TIME, where, whereArgs);
                break;
            case INTERVAL_TIME_ID_CODE:
                String intervalTimeRow = url.getPathSegments().get(1);
                if (TextUtils.isEmpty(where)) {
                    where = "rowid=?";
                    count = db.delete(INTERVAL_TIME, where, rowArgs(intervalTimeRow, whereArgs));
                } else {
                    where = "rowid=? AND(" + where + ")";
                    count = db.delete(INTERVAL_TIME, where, rowArgs(intervalTimeRow, whereArgs));
                }
                break;
            default:
                throw new IllegalArgumentException("Cannot delete from URL: " + url);
        }
        // Observers are notified on the URL exactly as the caller passed it, so a collection URI
        // and an item URI notify different paths.
        if(getContext().getContentResolver()!=null)
            getContext().getContentResolver().notifyChange(url, null);
        return count;
    }

    @Override
    public String getType(Uri url) {
        String ret;
        // Collection URIs get a "dir" MIME type and table/# URIs an "item" type; anything else
        // throws.
        switch (sURLMatcher.match(url)) {
            case INTERVAL_TIME_CODE:
                ret = "vnd.android.cursor.dir/interval_time";
                break;
            case INTERVAL_TIME_ID_CODE:
                ret = "vnd.android.cursor.item/interval_time";
                break;
            case DOWNLOAD_CODE:
                ret = "vnd.android.cursor.dir/downloads";
                break;
            case DOWNLOAD_ID_CODE:
                ret = "vnd.android.cursor.item/downloads";
                break;
            case PUSH_CODE:
                ret = "vnd.android.cursor.dir/push";
                break;
            case PUSH_ID_CODE:
                ret = "vnd.android.cursor.item/push";
                break;
            default:
                throw new IllegalArgumentException("Unknown URL");
        }
        return ret;
    }

    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        String table;
        Uri contentUri;
        // Only collection URIs are accepted here, so inserting through an item URI such as push/3
        // throws.
        switch(sURLMatcher.match(url)){
            case DOWNLOAD_CODE:
                table = DOWNLOADS;
                contentUri = DOWNLOADS_URI;
                break;
            case PUSH_CODE:
                table = PUSH;
                contentUri = PUSH_URI;
                break;
            case INTERVAL_TIME_CODE:
                table = INTERVAL_TIME;
                contentUri = INTERVAL_TIME_URI;
                break;
            default:
                throw new IllegalArgumentException("Cannot insert into URL: " + url);
        }
        ContentValues values;
        // A null argument becomes an empty ContentValues rather than being passed on.
        if (initialValues != null)
            values = new ContentValues(initialValues);
        else
            values = new ContentValues();

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        long rowID = db.insert(table, "reserve", values);

        // db.insert reports failure, including a primary-key conflict, as -1, and that is turned
        // into an exception for the caller.
        if (rowID < 0)
            throw new SQLException("Failed to insert row into " + url);
        // The returned URI ends in the new rowid. For push this equals the _id the caller
        // supplied; for downloads it is the rowid, not the URL key.
        Uri uri = ContentUris.withAppendedId(contentUri, rowID);
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public boolean onCreate() {
        // The helper must exist before any query; SQLiteOpenHelper opens the file only on the
        // first getReadable/getWritableDatabase call.
        mOpenHelper = new DatabaseHelper(getContext());
        // Registers the matcher patterns; without this call every URI falls through to the default
        // branch and throws.
        setUri(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri url, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (sURLMatcher.match(url)) {
            case DOWNLOAD_CODE:
                qb.setTables(DOWNLOADS);
                break;
            case DOWNLOAD_ID_CODE:
                qb.setTables(DOWNLOADS);
                // appendWhere puts the row condition ahead of the caller selection, giving
                // (rowid=?) AND (selection), so the row number must be the first selection
                // argument.
                qb.appendWhere("rowid=?");
                selectionArgs = rowArgs(url.getPathSegments().get(1), selectionArgs);
                break;
            case PUSH_CODE:
                qb.setTables(PUSH);
                break;
            case PUSH_ID_CODE:
                qb.setTables(PUSH);
                qb.appendWhere("_id=?");
                selectionArgs = rowArgs(url.getPathSegments().get(1), selectionArgs);
                break;
            case INTERVAL_TIME_CODE:
                qb.setTables(INTERVAL_TIME);
                break;
            case INTERVAL_TIME_ID_CODE:
                qb.setTables(INTERVAL_TIME);
                qb.appendWhere("rowid=?");
                selectionArgs = rowArgs(url.getPathSegments().get(1), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + url);
        }

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // sortOrder goes in verbatim as the ORDER BY text; DBPush.getAppBeanLimit relies on this
        // to append a LIMIT clause.
        Cursor ret = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        if (ret == null)
            Log.v("QUERY", "query failed!");
        else {
            // Registering the URL makes the cursor see notifyChange calls from insert, update,
            // delete and bulkInsert on it.
            if(getContext().getContentResolver()!=null)
                ret.setNotificationUri(getContext().getContentResolver(), url);
        }
        return ret;

    }

    @Override
    public int update(Uri url, ContentValues values, String where, String[] whereArgs) {
        // rowId is used only in the log line below and stays 0 for collection URIs.
        long rowId = 0;
        int match = sURLMatcher.match(url);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int count;
        switch (match) {
            case DOWNLOAD_CODE:
                count = db.update(DOWNLOADS, values, where, whereArgs);
                break;
            // Item URIs use only the row number: the caller's where and whereArgs are ignored
            // here, unlike in delete and query.
            case DOWNLOAD_ID_CODE:
                String downloadRow = url.getPathSegments().get(1);
                // The matcher already guarantees digits, but a number too long for a long makes
                // parseLong throw NumberFormatException.
                rowId = Long.parseLong(downloadRow);
                count = db.update(DOWNLOADS, values, "rowid=?", new String[]{downloadRow});
                break;
            case PUSH_CODE:
                count = db.update(PUSH, values, where, whereArgs);
                break;
            case PUSH_ID_CODE:
                String pushRow = url.getPathSegments().get(1);
                rowId = Long.parseLong(pushRow);
                count = db.update(PUSH, values, "_id=?", new String[]{pushRow});
                break;
            case INTERVAL_TIME_CODE:
                count = db.update(INTERVAL_TIME, values, where, whereArgs);
                break;
            case INTERVAL_TIME_ID_CODE:
                String intervalTimeRow = url.getPathSegments().get(1);
                rowId = Long.parseLong(intervalTimeRow);
                count = db.update(INTERVAL_TIME, values, "rowid=?", new String[]{intervalTimeRow});
                break;
            default:
                throw new UnsupportedOperationException(
                        "Cannot update URL: " + url);
        }
        Log.v("UPDATE", "*** notifyChange() rowId: " + rowId + " url " + url);
        if(getContext().getContentResolver()!=null)
            getContext().getContentResolver().notifyChange(url, null);
        return count;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int match = sURLMatcher.match(uri);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // All rows go in one transaction. If the URI is rejected inside the try, endTransaction
        // runs without setTransactionSuccessful, so nothing is committed and no change is
        // notified.
        db.beginTransaction();
        try {

            String tabName;
            switch (match) {
                case PUSH_CODE:
                    tabName = PUSH;
                    break;
                case INTERVAL_TIME_CODE:
                    tabName = INTERVAL_TIME;
                    break;
                default:
                    throw new IllegalArgumentException("Cannot insert into URL: " + uri);
            }

            int numValues = values.length;
            for (int i = 0; i < numValues; i++) {
                // replace overwrites a push row whose _id already exists. interval_time has no
                // key, so there every value is simply added as a new row.
                db.replace(tabName, null, values[i]);
            }

            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        if(getContext().getContentResolver()!=null)
            getContext().getContentResolver().notifyChange(uri, null);

        // The count is the array length whether or not each replace succeeded, and a null array
        // throws before the transaction starts.
        return values.length;
    }

    /** the selection args with the row number of a row URI first, for its "rowid=?" or "_id=?" */
    private static String[] rowArgs(String row, String[] args) {
        // For example, rowArgs("5", {"a"}) gives {"5","a"}, and a null args gives {"5"}.
        return args == null ? new String[]{row} : DatabaseUtils.appendSelectionArgs(new String[]{row}, args);
    }

    /**
     * getColumnIndex gives -1 for an unknown column and the read then throws; every exception is
     * swallowed and null is returned.
     */
    public static String getColumnStr(Cursor c, String columnName){
        String res = null;
        try{
            res = c.getString(c.getColumnIndex(columnName));
        }catch(Exception e){

        }
        return res;
    }

    /**
     * A failed read returns -1, which cannot be told apart from a stored -1.
     */
    public static int getColumnInt(Cursor c, String columnName){
        int res = -1;
        try{
            res = c.getInt(c.getColumnIndex(columnName));
        }catch(Exception e){
        }
        return res;
    }

    /**
     * Same fallback as getColumnInt: -1 on any failure.
     */
    public static long getColumnLong(Cursor c, String columnName){
        long res = -1;
        try{
            res = c.getLong(c.getColumnIndex(columnName));
        }catch(Exception e){
        }
        return res;
    }

    /**
     * Accepts null so callers can close cursors whose query may have returned nothing.
     */
    public static void closeCursor(Cursor c){
        if(c!=null){
            c.close();
        }
    }
}
