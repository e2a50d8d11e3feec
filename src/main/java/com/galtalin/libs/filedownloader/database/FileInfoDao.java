/*
 * Stores FileInfo records in the file_info table and reads them back. addOrUpdateFile first looks
 * a record up by member and file id, then either rewrites that row by its row id or inserts a new
 * one and copies the new id into the bean. All reads go through one query helper that maps each
 * column back onto a FileInfo, ordered by row id. Null member and file ids are stored and searched
 * as empty strings, so the lookup used as key matches the stored values.
 */
package com.galtalin.libs.filedownloader.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galtalin.libs.filedownloader.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the download records of each member; a record is keyed by member and file id.
 */
public class FileInfoDao {
    private final DownloadDatabaseHelper helper;

    FileInfoDao(DownloadDatabaseHelper helper) {
        this.helper = helper;
    }

    public FileInfo getUserFile(String userId, String fileId) {
        // Null ids become empty strings the same way values() stores them, so a record saved with
        // a null id is found by a null lookup; with several matches the lowest row id wins, as
        // query orders by id.
        List<FileInfo> list = query("user_id=? AND file_id=?", new String[]{nullToEmpty(userId), nullToEmpty(fileId)});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The member's files, oldest first; sectionName is not kept apart, so every file is listed.
     */
    public List<FileInfo> getUserFileList(String userId, String sectionName) {
        return query("user_id=?", new String[]{nullToEmpty(userId)});
    }

    public void addOrUpdateFile(FileInfo info) {
        // Copying the found row id into info makes updateFile rewrite that row instead of adding a
        // second record for the same member and file.
        FileInfo old = getUserFile(info.getUserId(), info.getFileId());
        if (old != null) {
            info.setId(old.getId());
            updateFile(info);
        } else {
            // insert returns the new row id, or -1 when the insert fails; the value is cast to int
            // and kept in info.
            long id = helper.getWritableDatabase().insert(DownloadDatabaseHelper.TABLE, null, values(info));
            info.setId((int) id);
        }
    }

    public void updateFile(FileInfo info) {
        // Matches by row id only, so info must carry an id from an earlier insert or query; with
        // id 0 no row matches, since AUTOINCREMENT ids start at 1.
        helper.getWritableDatabase().update(DownloadDatabaseHelper.TABLE, values(info), "id=?",
                new String[]{String.valueOf(info.getId())});
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    private ContentValues values(FileInfo info) {
        ContentValues v = new ContentValues();
        v.put("file_id", nullToEmpty(info.getFileId()));
        v.put("user_id", nullToEmpty(info.getUserId()));
        // Name, address and path may be null and are stored as NULL; only the two key columns are
        // forced to empty strings.
        v.put("file_name", info.getFileName());
        v.put("file_url", info.getFileUrl());
        v.put("file_path", info.getFilePath());
        v.put("file_size", info.getFileSize());
        v.put("downloaded_size", info.getDownloadedSize());
        v.put("download_state", info.getDownloadState());
        // The folder goes in as its absolute path, or NULL when unset.
        v.put("root_dir", info.getRootDir() != null ? info.getRootDir().getAbsolutePath() : null);
        return v;
    }

    private List<FileInfo> query(String where, String[] args) {
        List<FileInfo> list = new ArrayList<FileInfo>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // A null column list selects every column, and ordering by id returns rows in insert
        // order.
        Cursor c = db.query(DownloadDatabaseHelper.TABLE, null, where, args, null, null, "id");
        try {
            while (c.moveToNext()) {
                FileInfo f = new FileInfo();
                // Columns are looked up by name, so their order in the table does not matter.
                f.setId(c.getInt(c.getColumnIndex("id")));
                f.setFileId(c.getString(c.getColumnIndex("file_id")));
                f.setUserId(c.getString(c.getColumnIndex("user_id")));
                f.setFileName(c.getString(c.getColumnIndex("file_name")));
                f.setFileUrl(c.getString(c.getColumnIndex("file_url")));
                f.setFilePath(c.getString(c.getColumnIndex("file_path")));
                f.setFileSize(c.getLong(c.getColumnIndex("file_size")));
                f.setDownloadedSize(c.getLong(c.getColumnIndex("downloaded_size")));
                f.setDownloadState(c.getInt(c.getColumnIndex("download_state")));
                String root = c.getString(c.getColumnIndex("root_dir"));
                // A stored NULL comes back as a null folder rather than a File with an empty path.
                f.setRootDir(root != null ? new File(root) : null);
                list.add(f);
            }
        } finally {
            // Closing in finally frees the cursor even if reading a row throws.
            c.close();
        }
        return list;
    }
}
