/*
 * Plain bean for one collected course as listed to the member: ids, names of the course,
 * organisation, teachers and chapter, a thumbnail address, a creation time and a week count, with
 * no logic beyond getters and setters.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A course the member collected.
 */
public class MyCollectionVo extends BaseVo {
    private String id;
    private String name;
    private String organName;
    private String teachersName;
    private String chapterName;
    private String thumbnailUrl;
    /**
     * Kept as text, not as a date type, so its format is whatever the code filling the bean
     * writes.
     */
    private String createTime;
    /**
     * An int, so it reads 0 when never set.
     */
    private int weekCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }
}
