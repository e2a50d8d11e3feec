/*
 * Reads push-message summaries through the ORMLite DAO from DatabaseHelper and lets SQLException
 * reach the caller.
 */
package com.torvibex.app.wawaschool.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.torvibex.app.wawaschool.db.dto.MessageDTO;

import java.sql.SQLException;
import java.util.List;

/**
 * 推送消息表的读取。
 */
public class PushMessageDao {

    private final Context context;

    public PushMessageDao(Context context) {
        this.context = context;
    }

    /** 通讯录类的推送消息 */
    public List<MessageDTO> getContactsPushedMessage() throws SQLException {
        Dao<MessageDTO, Integer> dao = DatabaseHelper.getHelper(context).getDao(MessageDTO.class);
        // Returns every row whose type column equals TYPE_CONTACTS (1), or an empty list when
        // there is none.
        return dao.queryForEq(MessageDTO.TYPE, MessageDTO.TYPE_CONTACTS);
    }
}
