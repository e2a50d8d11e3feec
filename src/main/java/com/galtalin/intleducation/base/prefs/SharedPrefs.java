/*
 * Static helpers that read and write string, int and boolean values in one private
 * SharedPreferences file, reopened by name on each call. A null context or empty key makes reads
 * return the fallback (null for strings) and writes do nothing. Writes use commit, which blocks
 * the calling thread until the value is saved.
 */
package com.galtalin.intleducation.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharedPrefs {

    /**
     * SharedPreferences名称
     */
    private static final String SHARED_PREFS_NAME = "wawatong.dat";

    /**
     * A missing key returns an empty string, while bad arguments return null, so callers can tell
     * the two apart.
     */
    public static String readString(Context mContext, String key) {
        if (mContext == null || TextUtils.isEmpty(key)) {
            return null;
        }

        return mContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getString(key,
                "");
    }

    public static void writeString(Context mContext, String key, String value) {
        if (mContext == null || TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously, so a read made right after this call sees the new value.
        editor.commit();
    }

    public static int readInt(Context mContext, String key, int defaultValue) {
        if (mContext == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        return mContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getInt(key,
                defaultValue);
    }

    /**
     * Despite its name, defaultValue is the value stored under key, not a fallback.
     */
    public static void writeInt(Context mContext, String key, int defaultValue) {
        if (mContext == null || TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putInt(key, defaultValue);
        editor.commit();
    }

    /**
     * defaultValue is also returned when the key was never written.
     */
    public static boolean readBoolean(Context mContext, String key, boolean defaultValue) {
        if (mContext == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        return mContext.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key,
                defaultValue);
    }

    public static void writeBoolean(Context mContext, String key, boolean defaultValue) {
        if (mContext == null || TextUtils.isEmpty(key)) {
            return;
        }

        SharedPreferences.Editor editor = mContext.getSharedPreferences(SHARED_PREFS_NAME,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, defaultValue);
        editor.commit();
    }
}
