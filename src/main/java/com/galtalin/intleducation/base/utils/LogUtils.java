/*
 * Thin wrappers over android.util.Log: log writes at info level, logd and debug both at debug
 * level.
 */
package com.galtalin.intleducation.base.utils;

import android.util.Log;

/**
 * 日志工具，统一经过 android.util.Log 输出
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        // Concatenating with "" turns a null message into the text "null" before it reaches Log.
        Log.i(tag, "" + msg);
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, "" + msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
