/*
 * Maps one row of local_media. toMediaInfo copies the stored fields into the MediaInfo object that
 * the rest of the app uses.
 */
package com.torvibex.app.wawaschool.db.dto;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.torvibex.app.wawaschool.pojo.MediaInfo;

/**
 * 本地媒体记录（拍照 2、录音 3、录像 4），以文件路径为主键。
 */
@DatabaseTable(tableName = "local_media")
public class MediaDTO {

    /**
     * The path is the primary key. createOrUpdate with a path that is already stored replaces that
     * row instead of adding a second one.
     */
    @DatabaseField(id = true)
    private String path;
    @DatabaseField
    private String title;
    @DatabaseField
    private int mediaType;
    @DatabaseField
    private long createTime;

    public void setPath(String path) { this.path = path; }
    public void setTitle(String title) { this.title = title; }
    public void setMediaType(int mediaType) { this.mediaType = mediaType; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public MediaInfo toMediaInfo() {
        MediaInfo info = new MediaInfo();
        info.setPath(path);
        info.setTitle(title);
        info.setMediaType(mediaType);
        // The creation time becomes its decimal text, so 1500 turns into "1500".
        info.setUpdateTime(String.valueOf(createTime));
        return info;
    }
}
