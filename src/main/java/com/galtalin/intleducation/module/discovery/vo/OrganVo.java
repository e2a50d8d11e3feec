/*
 * Holds an organisation's id, name and thumbnail as a bean with plain getters and setters, each
 * field null until set.
 */
package com.galtalin.intleducation.module.discovery.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * An organisation (school) of the drama module.
 */
public class OrganVo extends BaseVo {
    /**
     * The id is kept as text, not as a number.
     */
    private String id;
    private String name;
    private String thumbnail;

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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
