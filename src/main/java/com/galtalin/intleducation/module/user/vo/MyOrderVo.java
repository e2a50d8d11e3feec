/*
 * Plain bean for one member order. It joins the order id and status with course details (id, name,
 * organisation, teachers, thumbnail) and two flags, and has no logic beyond getters and setters.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * An order of the member.
 */
public class MyOrderVo extends BaseVo {
    private String id;
    private String courseId;
    private String courseName;
    private String organName;
    private String teachersName;
    private String thumbnailUrl;
    /**
     * A whole number kept as long; its unit is not fixed here, so a fractional amount cannot be
     * stored as such.
     */
    private long price;
    private int status; // 0 unpaid, 1 paid, 2 deleted
    private boolean isExpire;
    private boolean isJoin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getTeachersName() {
        return teachersName;
    }

    public void setTeachersName(String teachersName) {
        this.teachersName = teachersName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Stores any int as given; the class does not limit it to the three codes listed above.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Accessor names are built on the field names isExpire and isJoin, so bean tools see
     * properties called isExpire and isJoin.
     */
    public boolean isIsExpire() {
        return isExpire;
    }

    public void setIsExpire(boolean isExpire) {
        this.isExpire = isExpire;
    }

    public boolean isIsJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }
}
