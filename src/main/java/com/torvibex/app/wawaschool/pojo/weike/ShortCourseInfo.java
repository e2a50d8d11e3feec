package com.torvibex.app.wawaschool.pojo.weike;

import java.io.Serializable;

/**
 * A course named by its micro id and title, as the media list update takes it.
 */
public class ShortCourseInfo implements Serializable {
    private String MicroId; // "id-type"
    private String Title;

    public String getMicroId() {
        return MicroId;
    }

    public void setMicroId(String MicroId) {
        this.MicroId = MicroId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }
}
