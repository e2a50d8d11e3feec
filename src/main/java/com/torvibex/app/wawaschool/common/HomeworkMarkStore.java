package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps, per member, the school and class last picked on the homework and study-progress pages,
 * and the notification options (sound, vibrate). Values live in the homework_mark preferences;
 * each key is the caller's key followed by the member id.
 */
public class HomeworkMarkStore {
    private static final String PREFS = "homework_mark";
    private static final String KEY_SOUND = "notify_sound";
    private static final String KEY_VIBRATE = "notify_vibrate";

    private final Context context;

    public HomeworkMarkStore(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Sound is on until the user turns it off. */
    public boolean isSoundEnabled() {
        return prefs(context).getBoolean(KEY_SOUND, true);
    }

    public void setSoundEnabled(boolean enabled) {
        prefs(context).edit().putBoolean(KEY_SOUND, enabled).apply();
    }

    /** Vibrate is on until the user turns it off. */
    public boolean isVibrateEnabled() {
        return prefs(context).getBoolean(KEY_VIBRATE, true);
    }

    public void setVibrateEnabled(boolean enabled) {
        prefs(context).edit().putBoolean(KEY_VIBRATE, enabled).apply();
    }

    public static void saveSchoolMark(Context context, String memberId, String schoolId, String key) {
        save(context, memberId, schoolId, key);
    }

    public static String getSchoolMark(Context context, String memberId, String key) {
        return read(context, memberId, key);
    }

    public static void saveClassMark(Context context, String memberId, String classId, String key) {
        save(context, memberId, classId, key);
    }

    public static String getClassMark(Context context, String memberId, String key) {
        return read(context, memberId, key);
    }

    public static void saveSchoolId(Context context, String memberId, String schoolId, String key) {
        save(context, memberId, schoolId, key);
    }

    public static String getSchoolId(Context context, String memberId, String key) {
        return read(context, memberId, key);
    }

    public static void saveClassId(Context context, String memberId, String classId, String key) {
        save(context, memberId, classId, key);
    }

    public static String getClassId(Context context, String memberId, String key) {
        return read(context, memberId, key);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** A null context or key stores nothing. */
    private static void save(Context context, String memberId, String value, String key) {
        if (context == null || key == null) {
            return;
        }
        prefs(context).edit().putString(key + "_" + memberId, value).apply();
    }

    /** Null when nothing was stored or the context is gone. */
    private static String read(Context context, String memberId, String key) {
        if (context == null || key == null) {
            return null;
        }
        return prefs(context).getString(key + "_" + memberId, null);
    }
}
