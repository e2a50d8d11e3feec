/*
 * Maps one row of the local_course table through ORMLite annotations. The no-argument constructor
 * serves the ORM, and the full constructor serves code that creates a record. The static helper
 * hands a micro id change to LocalCourseDao and absorbs any failure.
 */
package com.torvibex.app.wawaschool.db.dto;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.torvibex.app.wawaschool.db.LocalCourseDao;

/**
 * 本地课件记录：课件目录、所在父目录、标题、描述、方向（0 横屏，1 竖屏）、页数，
 * 上传后对应的微课 id（未上传为 0）、类型（0 本地制作，1 下载得到）和所属用户。
 */
@DatabaseTable(tableName = LocalCourseDTO.TABLE)
public class LocalCourseDTO {

    /**
     * The table and column names are constants so that query code can name the same columns that
     * the annotations declare.
     */
    public static final String TABLE = "local_course";
    public static final String PATH = "path";
    public static final String MEMBER_ID = "member_id";
    public static final String MICRO_ID = "micro_id";

    /**
     * The database assigns the id on insert, so a record built in code keeps 0 here until it is
     * stored.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = PATH)
    private String mPath;
    /**
     * Fields with no columnName use the field name as the column name (for example mParentPath),
     * so renaming such a field changes the schema.
     */
    @DatabaseField
    private String mParentPath;
    @DatabaseField
    private String mTitle;
    @DatabaseField
    private String mDescription;
    @DatabaseField
    private int mOrientation;
    @DatabaseField
    private int mPageCount;
    @DatabaseField(columnName = MICRO_ID)
    private long mMicroId;
    @DatabaseField
    private long mUpdateTime;
    @DatabaseField
    private int mType;
    @DatabaseField(columnName = MEMBER_ID)
    private String mMemberId;

    /**
     * ORMLite builds rows read back from a query through this no-argument constructor.
     */
    public LocalCourseDTO() {
    }

    /**
     * Leaves id for the database and mMemberId unset. The owner comes later through setmMemberId.
     */
    public LocalCourseDTO(String path, String parentPath, String title, String description,
                          int orientation, int pageCount, long microId, long updateTime, int type) {
        mPath = path;
        mParentPath = parentPath;
        mTitle = title;
        mDescription = description;
        mOrientation = orientation;
        mPageCount = pageCount;
        mMicroId = microId;
        mUpdateTime = updateTime;
        mType = type;
    }

    /** 微课在服务器上删除或更换后，更新本地课件记录中的 microId */
    public static void updateLocalCourseByResId(Context context, String memberId, long microId, long newId) {
        try {
            // Passes the owner, the old micro id and the new one. Any exception is printed and
            // dropped, so a failed update leaves the old id in place.
            new LocalCourseDao(context).updateMicroId(memberId, microId, newId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getmPath() { return mPath; }
    public void setmTitle(String title) { mTitle = title; }
    public String getmDescription() { return mDescription; }
    public int getmOrientation() { return mOrientation; }
    public long getmMicroId() { return mMicroId; }
    public String getmMemberId() { return mMemberId; }
    public void setmType(int type) { mType = type; }
    public void setmMemberId(String memberId) { mMemberId = memberId; }
}
