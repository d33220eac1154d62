/*
 * Static helpers that read and write the push table through a ContentResolver and
 * DBProvider.PUSH_URI. Each pushed item is stored as JSON text in the content column, and readers
 * parse it back into an AppBean. Rows are selected or changed by status, _id or package name.
 * Every reader closes its cursor and returns null, false or an empty list when the query yields
 * nothing.
 */
package com.tencent.crack.sdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.crack.sdk.bean.AppBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DBPush {


    /**
     * 获取最新未安装的推送消息
     * @return
     */
    public static AppBean getCrackGame(Context context){
        // Only rows with status 0 are read, newest time first, and only the first one is parsed.
        // If parsing throws, the exception is printed and null is returned.
        Uri uri = DBProvider.PUSH_URI;
        String[] projection = null;
        String selection = PUSH_COLUMNS.STATUS + " = ?" ;
        String[] selectionArgs = new String[]{String.valueOf(0)};
        String sortOrder =PUSH_COLUMNS.TIME+" DESC " ;
        Cursor cursor =  context.getContentResolver().query(uri,projection,selection,selectionArgs,sortOrder);
        AppBean cb = null;
        if(cursor!=null){
            try{
                if(cursor.moveToFirst()){
                    cb = new AppBean(new JSONObject(DBProvider.getColumnStr(cursor,PUSH_COLUMNS.CONTENT)));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            cursor.close();
        }
        return cb;
    }
    /**
     * 是否有推送消息
     * @return
     */
    public static boolean hasCrackGame(Context context){
        // True when the push table holds at least one row, whatever its status.
        Uri uri = DBProvider.PUSH_URI;
        String[] projection = null;
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder =null ;
        Cursor cursor =  context.getContentResolver().query(uri,projection,selection,selectionArgs,sortOrder);
        boolean has = false;
        if(cursor!=null){
            has = cursor.moveToFirst();
            cursor.close();
        }
        return has;
    }

    /**
     * pushId is compared against the _id primary key, so at most one row matches.
     */
    public static AppBean getCrackGameById(Context context, String pushId){
        Uri uri = DBProvider.PUSH_URI;
        String[] projection = null;
        String selection = PUSH_COLUMNS.ID + " = ? ";
        String[] selectionArgs = new String[]{pushId};
        String sortOrder =null ;
        Cursor cursor =  context.getContentResolver().query(uri,projection,selection,selectionArgs,sortOrder);
        AppBean cb = null;
        if(cursor!=null){
            try{
                if(cursor.moveToFirst()){
                    cb = new AppBean(new JSONObject(DBProvider.getColumnStr(cursor,PUSH_COLUMNS.CONTENT)));
                    // The stored status column overwrites whatever the AppBean constructor set
                    // from the JSON.
                    cb.status = DBProvider.getColumnInt(cursor,PUSH_COLUMNS.STATUS);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            cursor.close();
        }
        return cb;
    }
    /**
     * 插入一条记录
     *
     */
    public static void insertCrackGame (Context context, AppBean cb){
        ContentValues values = new ContentValues();
        // pushId becomes the _id primary key. Inserting the same id twice makes DBProvider.insert
        // throw SQLException, because db.insert returns -1 on the conflict.
        values.put(PUSH_COLUMNS.ID, cb.pushId);
        values.put(PUSH_COLUMNS.CONTENT, cb.content);
        values.put(PUSH_COLUMNS.PKG, cb.packageId);
        values.put(PUSH_COLUMNS.STATUS, cb.status);
        values.put(PUSH_COLUMNS.TIME, cb.time);
        context.getContentResolver().insert(DBProvider.PUSH_URI, values);
    }

    /**
     * 将状态为1的消息改回0（status字段 1-》0）
     */
    public static void updateCrackGame(Context context){
        // Every row whose status is 1 is set back to 0 in one update through the collection URI.
        ContentValues values = new ContentValues();
        values.put(PUSH_COLUMNS.STATUS,0);
        String where = PUSH_COLUMNS.STATUS + " = ? ";
        String[] selectionArgs = new String[]{String.valueOf(1)};
        context.getContentResolver().update(DBProvider.PUSH_URI,values,where,selectionArgs);
    }

    /**
     * 修改消息状态（status字段）
     * @param status
     */
    public static void updateCrackGameById(Context context, String id, int status){
        ContentValues values = new ContentValues();
        values.put(PUSH_COLUMNS.STATUS,status);
        String where = PUSH_COLUMNS.ID + " = ? ";
        String[] selectionArgs = new String[]{id};
        // All rows whose _id equals id get the new status; an unknown id changes nothing.
        context.getContentResolver().update(DBProvider.PUSH_URI,values,where,selectionArgs);
    }

    /**
     * 按包名修改消息状态（status字段）
     * @param pkg
     * @param status
     */
    public static void updateCrackGameByPkg(Context context, String pkg, int status){
        ContentValues values = new ContentValues();
        values.put(PUSH_COLUMNS.STATUS,status);
        String where = PUSH_COLUMNS.PKG + " = ? ";
        String[] selectionArgs = new String[]{pkg};
        // Every row for the package gets the new status, since pkg is not unique.
        context.getContentResolver().update(DBProvider.PUSH_URI,values,where,selectionArgs);
    }

    /**
     * 按时间倒序获取指定数量的推送数据
     * @param limit
     * @return
     */
    public static List<AppBean> getAppBeanLimit(Context context, int limit){
        List<AppBean> cList = new ArrayList<>();
        Uri uri = DBProvider.PUSH_URI;
        String[] projection = null;
        String selection = null;
        String[] selectionArgs = null;
        // The limit rides in the ORDER BY text. With limit 5 this gives "time DESC limit 5 offset
        // 0 ", so SQLite returns at most the 5 newest rows; 0 yields none.
        String sortOrder =PUSH_COLUMNS.TIME+" DESC limit "+ limit +" offset 0 " ;
        Cursor cursor =  context.getContentResolver().query(uri,projection,selection,selectionArgs,sortOrder);
        AppBean cb = null;
        if(cursor!=null) {
            // A row whose JSON fails to parse is skipped, so the list can be shorter than the
            // cursor count.
            for (int i = 0; i < cursor.getCount(); i++) {
                try {
                    cursor.moveToPosition(i);
                    cb = new AppBean(new JSONObject(DBProvider.getColumnStr(cursor,PUSH_COLUMNS.CONTENT)));
                    cList.add(cb);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return cList;
    }

    public static void deleteCrackGame(Context context){
        Uri uri = DBProvider.PUSH_URI;
        String where = null;
        String[] selectionArgs = null;
        // A null where removes every row of the push table.
        context.getContentResolver().delete(uri,where,selectionArgs);
    }
}
