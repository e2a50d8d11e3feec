package com.torvibex.app.wawaschool.pojo.weike;

import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;

import java.io.Serializable;

/**
 * A course kept on this device (a folder with its pages, audio and script).
 */
public class LocalCourseInfo implements Serializable {
    public String mPath;
    public String mParentPath;
    public String mTitle;
    public String mDescription;
    public int mOrientation; // 0 landscape, 1 portrait
    public int mPageCount;
    public String mOriginVoicePath;

    /** The record that the local course store keeps for it. */
    public LocalCourseDTO toLocalCourseDTO() {
        return new LocalCourseDTO(mPath, mParentPath, mTitle, mDescription, mOrientation, mPageCount, 0, 0, 0);
    }
}
