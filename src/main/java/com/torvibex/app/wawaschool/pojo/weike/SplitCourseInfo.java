/*
 * Holds one page of a split course, read and set through getters and setters. getCourseData turns
 * the page into a CourseData so that the page can go through the same code as a whole course. Only
 * the fields that map across are copied.
 */
package com.torvibex.app.wawaschool.pojo.weike;

import java.io.Serializable;

/**
 * A page of a split course (a PPT or PDF course cut into pictures).
 */
public class SplitCourseInfo implements Serializable {
    private long id;
    private long parentId; // the course the page belongs to
    private String subResName;
    private int subResType;
    private String playUrl;
    private String shareUrl;
    private int screenType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getSubResName() {
        return subResName;
    }

    public void setSubResName(String subResName) {
        this.subResName = subResName;
    }

    public int getSubResType() {
        return subResType;
    }

    public void setSubResType(int subResType) {
        this.subResType = subResType;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    /** The page as a course record, for opening it on its own. */
    public CourseData getCourseData() {
        // Only id, name, play URL, share URL, type and screen type are copied. Description, cover,
        // author and times stay null, and parentId is not carried over.
        CourseData data = new CourseData();
        // The long id is narrowed to int. Ids up to 2147483647 carry over unchanged, while larger
        // ones keep only their low 32 bits.
        data.id = (int) id;
        data.nickname = subResName;
        // The play URL becomes resourceurl, which CourseData's getCourseInfo and
        // getNewResourceInfo pass on as the resource address.
        data.resourceurl = playUrl;
        data.shareurl = shareUrl;
        // The page's own type becomes the course type, so getIdType on the result gives, for id 57
        // and type 10019, "57-10019".
        data.type = subResType;
        data.screentype = screenType;
        return data;
    }
}
