/*
 * Maps one row of push_message, which holds a message type and its unread count.
 */
package com.torvibex.app.wawaschool.db.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 收到的推送消息汇总：消息类型和未读条数。
 */
@DatabaseTable(tableName = "push_message")
public class MessageDTO {

    /** 通讯录（好友、班级）类消息 */
    public static final int TYPE_CONTACTS = 1;
    /**
     * The column name that PushMessageDao passes to queryForEq when it filters by type.
     */
    public static final String TYPE = "type";

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = TYPE)
    private int type;
    @DatabaseField
    private int newCount;

    public int getNewCount() { return newCount; }
}
