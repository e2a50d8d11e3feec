/*
 * Opens the app's OrmLite SQLite database through a single shared helper and creates its three
 * tables. Because onUpgrade just reruns onCreate, a version bump only adds missing tables and
 * leaves existing tables and their columns unchanged.
 */
package com.torvibex.app.wawaschool.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.db.dto.MediaDTO;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;

/**
 * 本地数据库：本地课件、本地媒体、推送消息三张表。
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "wawaschool.db";
    private static final int DB_VERSION = 1;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // The application context is kept so the shared helper does not hold on to the
            // caller's activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource source) {
        try {
            TableUtils.createTableIfNotExists(source, LocalCourseDTO.class);
            TableUtils.createTableIfNotExists(source, MediaDTO.class);
            TableUtils.createTableIfNotExists(source, MessageDTO.class);
        } catch (java.sql.SQLException e) {
            // A table creation failure is rethrown unchecked, so opening the database fails
            // instead of going on without tables.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int oldVersion, int newVersion) {
        onCreate(db, source);
    }
}
