/*
 * Opens the SQLite file that holds the download records, creating the folder and the file_info
 * table on first use, and hands out DAOs that share it.
 */
package com.galtalin.libs.filedownloader.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * The download database, kept in the given folder (download.db).
 */
public class DownloadDatabaseHelper extends SQLiteOpenHelper {
    static final String TABLE = "file_info";

    public DownloadDatabaseHelper(Context context, File dir) {
        // Passes version 1, so SQLiteOpenHelper runs onCreate only when the database has no schema
        // yet.
        super(context, dbPath(dir), null, 1);
    }

    private static String dbPath(File dir) {
        // With no folder the bare file name is passed, which SQLiteOpenHelper places in the app's
        // own database folder.
        if (dir == null) {
            return "download.db";
        }
        // Makes the folder first so that opening a file inside it does not fail for a missing
        // parent.
        dir.mkdirs();
        return new File(dir, "download.db").getAbsolutePath();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, file_id TEXT,"
                + " user_id TEXT, file_name TEXT, file_url TEXT, file_path TEXT, file_size INTEGER,"
                + " downloaded_size INTEGER, download_state INTEGER, root_dir TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Each call builds a new FileInfoDao over this same helper, so every DAO reaches the same open
     * database.
     */
    public FileInfoDao getFileInfoDao() {
        return new FileInfoDao(this);
    }
}
