/*
 * Reads and writes app settings in two private SharedPreferences files, "wawatong.dat" and
 * "regoin_data", through static helpers that reopen the file on every call instead of holding it.
 * Every writer uses commit, so each change is written before the method returns. getBoolean,
 * saveBoolean and putBoolean only forward to the wawatong boolean helpers, so the old and short
 * names read and write the same keys. getRegionString and clearRegionData call the context with no
 * check, so they need a non-null context.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

public class AppPreferences {
    public static void clearRegionData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("regoin_data",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // clear drops every key in "regoin_data", including any written by other code, not only
        // keys put through putRegionString.
        editor.clear();
        editor.commit();
    }

    public static void clearContactsCache(Context context) {
        if (context == null) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("wawatong.dat",
                Context.MODE_PRIVATE);
        Editor spEditor = sp.edit();
        // Only these three cached list entries are removed; every other key in "wawatong.dat"
        // stays.
        spEditor.remove("contactsSchoolListResult");
        spEditor.remove("contactsPersonalListResult");
        spEditor.remove("SchoolInfoList");

        spEditor.commit();
    }

	/**
	 * Returns defaultValue in three cases: a null context, an empty key, or a key that was never
	 * stored.
	 */
	public static boolean getWawatongBoolean(Context context, String key, boolean defaultValue) {
		if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences("wawatong.dat",
                    Context.MODE_PRIVATE);
			return sp.getBoolean(key, defaultValue);
		}
		return defaultValue;
	}

    public static String getRegionString(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("regoin_data",
                Context.MODE_PRIVATE);
        // A key that was never stored reads as an empty string.
        return sp.getString(key, "");
    }
	
	/**
	 * Callers see two empty forms: null when context is null or key is empty, and "" when the key
	 * is simply absent.
	 */
	public static String getWawatongString(Context context, String key) {
		if (context != null && !TextUtils.isEmpty(key)) {
			SharedPreferences sp = context.getSharedPreferences("wawatong.dat",
                    Context.MODE_PRIVATE);
			return sp.getString(key, "");
		}
		return null;
	}
	
	public static void putWawatongBoolean(Context context, String key, boolean value) {
		if (context != null && !TextUtils.isEmpty(key)) {
			SharedPreferences sp = context.getSharedPreferences("wawatong.dat",
					Context.MODE_PRIVATE);
			Editor spEditor = sp.edit();
			spEditor.putBoolean(key, value);
			spEditor.commit();
		}
	}

    public static void putRegionString(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences("regoin_data",
                    Context.MODE_PRIVATE);
            Editor spEditor = sp.edit();
            // A null value makes SharedPreferences drop the key, so a later getRegionString
            // returns "".
            spEditor.putString(key, value);
            spEditor.commit();
        }
    }

    public static void putWawatongString(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences sp = context.getSharedPreferences("wawatong.dat",
                    Context.MODE_PRIVATE);
            Editor spEditor = sp.edit();
            spEditor.putString(key, value);
            spEditor.commit();
        }
    }

    /**
     * General boolean values, kept in wawatong.dat.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getWawatongBoolean(context, key, defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putWawatongBoolean(context, key, value);
    }

    /**
     * Same effect as saveBoolean.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        putWawatongBoolean(context, key, value);
    }
}
