/*
 * Plain data holder for one drama-class detail record, with a private field per attribute and a
 * getter and setter for each, so callers read and write values only through these accessors. No
 * accessor validates, converts or derives anything, so each value comes back exactly as it was
 * last set.
 */
package com.galtalin.intleducation.module.discovery.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * Dates, creator ids, limits and keywords are all kept as raw strings. Nothing here parses or
 * checks their format, so any conversion is left to whoever reads them.
 */
public class DramaClassDetailVo extends BaseVo {

    /**
     * 基础限制
     */
    private String basicLimit;
    /**
     * 书籍类型
     */
    private int bookType;

    /**
     * 课程ID
     */
    private int courseId;
    /**
     * 封面
     */
    private String coverUrl;
    /**
     * 创建人Id
     */
    private String createId;
    /**
     * 创建人
     */
    private String createName;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * ID
     */
    private int id;
    /**
     * 介绍
     */
    private String introduction;
    /**
     * 是否删除
     */
    private boolean isDelete;
    /**
     * 关键字
     */
    private String keyWords;
    /**
     * 级别限制
     */
    private String levelLimit;
    /**
     * 参数一ID
     */
    private int paramOneId;
    /**
     * 参数二ID
     */
    private int paramTwoId;
    /**
     * 父级ID
     */
    private int parentId;
    /**
     * 是否置顶
     */
    private int setTop;
    /**
     * 缩略图
     */
    private String thumbnailUrl;
    /**
     * 标题
     */
    private String title;
    /**
     * 种类
     */
    private int type;

    public String getBasicLimit() {
        return basicLimit;
    }

    public int getBookType() {
        return bookType;
    }

    public int getCourseId() {
        return courseId;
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

    public int getParamOneId() {
        return paramOneId;
    }

    public int getParamTwoId() {
        return paramTwoId;
    }

    public int getParentId() {
        return parentId;
    }

    /**
     * setTop is an int, not a boolean, so whatever marks a record as pinned is a numeric value
     * that this class does not interpret.
     */
    public int getSetTop() {
        return setTop;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * The boolean accessors are named isIsDelete and setIsDelete. By JavaBeans naming, code that
     * finds properties through getter and setter names sees this one as "isDelete". Renaming
     * either method therefore changes the property name such code reads or writes.
     */
    public boolean isIsDelete() {
        return isDelete;
    }

    public void setBasicLimit(String basicLimit) {
        this.basicLimit = basicLimit;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /**
     * Pairs with isIsDelete; keep both names in step so bean-style access still finds the
     * property.
     */
    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setLevelLimit(String levelLimit) {
        this.levelLimit = levelLimit;
    }

    public void setParamOneId(int paramOneId) {
        this.paramOneId = paramOneId;
    }

    public void setParamTwoId(int paramTwoId) {
        this.paramTwoId = paramTwoId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSetTop(int setTop) {
        this.setTop = setTop;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
