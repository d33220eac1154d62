package com.tencent.crack.sdk.db;

/**
 * 数据库时间间隔表的属性
 */
public class INTERVAL_TIME_COLUMNS {
    /** 展示时间 */
    public static final String SHOW_TIME = "show_time";
    /** 时间间隔 */
    public static final String INTERVAL_TIME = "interval_time";
}
