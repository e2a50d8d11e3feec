/*
 * Serializable data for one chapter of a teaching resource, filled from a JSON object by
 * json2Object, which copies each known key into its field through the matching setter. Besides the
 * resource fields it keeps an auth flag read from the same JSON. convertCreateTime turns the
 * stored creation time into a date-length string by keeping at most its first ten characters.
 * Getters and setters carry no checks.
 */
package com.torvibex.app.wawaschool.pojo.actor;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 章节实体数据
 */
public class TeachingResourceChapterItem implements Serializable {

    /**
     * 式样
     */
    private String basicLimit;
    /**
     * 适用百科
     */
    private int bookType;
    /**
     * 课件内容
     */
    private String coursewareContent;
    /**
     * 封面地址
     */
    private String coverUrl;
    /**
     * 上传用户id
     */
    private String createId;
    /**
     * 上传用户名
     */
    private String createName;
    /**
     * 上传时间
     */
    private String createTime;
    /**
     * 章节所属id
     */
    private int id;
    /**
     * 介绍
     */
    private String introduction;
    /**
     * 关键字
     */
    private String keyWords;
    /**
     * 级别
     */
    private String levelLimit;
    /**
     * 名称
     */
    private String name;
    /**
     * 资源类型
     */
    private int type;

    /**
     * Flag read from the "isHaveAuth" JSON key, false when that key is absent, and exposed through
     * isHaveAuth and setHaveAuth.
     */
    private boolean isHaveAuth;

    /**
     * 将时间格式化成日期
     */
    public String convertCreateTime() {
        // Null and empty both fall through to the empty string, so callers never receive null from
        // this method.
        if (!TextUtils.isEmpty(createTime)) {
            // Anything longer than ten characters is cut to its first ten, so a 19-character value
            // keeps characters 0 to 9; a value of ten or fewer, such as 8 characters, is returned
            // unchanged.
            if (createTime.length() > 10) {
                return createTime.substring(0, 10);
            } else {
                return createTime;
            }
        }
        return "";
    }

    public String getBasicLimit() {
        return basicLimit;
    }

    public int getBookType() {
        return bookType;
    }

    public String getCoursewareContent() {
        return coursewareContent;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public String getLevelLimit() {
        return levelLimit;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * A null object leaves every field as it was; otherwise every field is overwritten using
     * org.json defaults for missing keys, 0 from optInt and an empty string from optString, and
     * optString never returns null.
     */
    public void json2Object(JSONObject json) {
        if (json != null) {
            this.setId(json.optInt("id"));
            this.setBookType(json.optInt("bookType"));
            this.setType(json.optInt("type"));
            // Stored as the raw string; convertCreateTime does the trimming when a date is needed.
            this.setCreateTime(json.optString("createTime"));
            this.setCoverUrl(json.optString("coverUrl"));
            this.setName(json.optString("name"));
            this.setKeyWords(json.optString("keyWords"));
            this.setCreateName(json.optString("createName"));
            this.setIntroduction(json.optString("introduction"));
            this.setCreateId(json.optString("createId"));
            this.setBasicLimit(json.optString("basicLimit"));
            this.setLevelLimit(json.optString("levelLimit"));
            this.setCoursewareContent(json.optString("coursewareContent"));
            this.setHaveAuth(json.optBoolean("isHaveAuth"));
        }
    }

    public void setBasicLimit(String basicLimit) {
        this.basicLimit = basicLimit;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setCoursewareContent(String coursewareContent) {
        this.coursewareContent = coursewareContent;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isHaveAuth() {
        return isHaveAuth;
    }

    public void setHaveAuth(boolean haveAuth) {
        isHaveAuth = haveAuth;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setLevelLimit(String levelLimit) {
        this.levelLimit = levelLimit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
