/*
 * Holds the name, teacher names and two thumbnail fields of one entry as a bean of private fields
 * with plain getters and setters; unset fields stay null.
 */
package com.galtalin.intleducation.module.discovery.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A course or teacher of an organisation.
 */
public class OrganItemVo extends BaseVo {
    private String name;
    private String teachersName;
    private String thumbnailUrl;
    /**
     * thumbnail and thumbnailUrl are independent, and filling one does not fill the other.
     */
    private String thumbnail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
