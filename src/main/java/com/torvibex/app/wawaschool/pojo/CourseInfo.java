/*
 * Carries one course as the course service describes it: identifiers, title and description, image
 * and resource URLs, author id and name, creation time, several numeric type codes, the collection
 * state, and the praise and comment counts. Every field has a plain getter and setter with no
 * checks or conversions. Because the class is Serializable, a whole course can go into an Intent
 * extra or a Bundle.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A course as the course (micro lesson) service returns it; keys are lower case there.
 */
public class CourseInfo implements Serializable {
    /**
     * A numeric id kept apart from primaryKey, which is a string key; the two are set
     * independently.
     */
    private int id;
    private String primaryKey;
    private String nickname;
    private String description;
    private String imgurl;
    private String resourceurl;
    private String code; // author id
    private String createname;
    /**
     * The creation time is kept as received text and is never parsed here.
     */
    private String createtime;
    /**
     * type, resourceType, sourceType and screentype are raw integers, and nothing in this class
     * interprets their values.
     */
    private int type;
    private int resourceType;
    private int sourceType;
    private int screentype;
    /**
     * Exposed as isCollectionStatus, following the bean naming rule for booleans.
     */
    private boolean collectionStatus;
    /**
     * The counters are stored as given, and the setters accept any int unchanged.
     */
    private int praisenum;
    private int commentnum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getResourceurl() {
        return resourceurl;
    }

    public void setResourceurl(String resourceurl) {
        this.resourceurl = resourceurl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCreatename() {
        return createname;
    }

    public void setCreatename(String createname) {
        this.createname = createname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getScreentype() {
        return screentype;
    }

    public void setScreentype(int screentype) {
        this.screentype = screentype;
    }

    public boolean isCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(boolean collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public int getCommentnum() {
        return commentnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }
}
