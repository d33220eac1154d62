/*
 * Sends the SDK's messages and caught throwables to logcat under the single tag "mmm". d formats
 * its message printf-style, and the other methods log their text as is. error(Throwable) logs at
 * error level and exception at warning level, both with the stack trace.
 */
package com.tencent.mmm.libs.log.core;

import android.util.Log;

/**
 * The SDK's log: messages and caught exceptions go to logcat under one tag.
 */
public class Logger {

    private static final String TAG = "mmm";

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void exception(Throwable t) {
        Log.w(TAG, String.valueOf(t), t);
    }

    /**
     * If String.format throws, for example on "%d" given a String, the result is the raw message
     * with each argument appended after a space, so "n=%d" with "x" gives "n=%d x".
     */
    private static String format(String message, Object... args) {
        // A null message logs "null"; with no arguments the message is not run through
        // String.format, so a lone "%" is kept as it is.
        if (message == null || args == null || args.length == 0) {
            return String.valueOf(message);
        }
        try {
            return String.format(message, args);
        } catch (RuntimeException e) {
            StringBuilder sb = new StringBuilder(message);
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
            return sb.toString();
        }
    }
}
