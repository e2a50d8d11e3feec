/*
 * Logging entry points with empty bodies, so every call, including log (which forwards to
 * logError), produces no output.
 */
package com.mitaro.common.utils;

public class LogUtils {
    public static void logInfo(String tag, String text) {
    }

    public static void logError(String tag, String text) {
    }

    public static void logWarn(String tag, String text) {
    }

    public static void log(String tag, String text) {
        logError(tag, text);
    }
}
