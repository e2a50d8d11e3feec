/*
 * Saves one media record through the ORMLite DAO from DatabaseHelper. createOrUpdate inserts a new
 * path or overwrites the row that already has that path.
 */
package com.torvibex.app.wawaschool.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torvibex.app.wawaschool.db.dto.MediaDTO;

/**
 * 本地媒体表的写入。
 */
public class MediaDao {

    private final Context context;

    public MediaDao(Context context) {
        this.context = context;
    }

    public void addOrUpdateMediaDTO(MediaDTO dto) {
        try {
            Dao<MediaDTO, String> dao = DatabaseHelper.getHelper(context).getDao(MediaDTO.class);
            dao.createOrUpdate(dto);
        } catch (Exception e) {
            // Any exception is printed and swallowed, so a caller cannot tell that the write
            // failed.
            e.printStackTrace();
        }
    }
}
