/*
 * Column names of the push table. _id is its integer primary key and the number used in push/#
 * item URIs.
 */
package com.tencent.crack.sdk.db;

/**
 * 推送记录表的字段
 */
public class PUSH_COLUMNS {
    public static final String ID = "_id";
    public static final String CONTENT = "content";
    public static final String PKG = "pkg";
    public static final String STATUS = "status";
    public static final String TIME = "time";
}
