/*
 * Holds one resource or folder as a bean of private fields with plain getters and setters. The
 * type field tells folders, resources and the empty cell apart, and the other fields are null
 * until set.
 */
package com.galtalin.intleducation.module.discovery.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A resource (or folder) of the resource page.
 */
public class ResourceVo extends BaseVo {
    private String id;
    /**
     * Any other value marks a resource. An unset int is 0, so a ResourceVo built without setting
     * type reads as a folder.
     */
    private int type; // 0 a folder, -1 the empty cell
    private String originName;
    /**
     * createTime is kept as text and is never parsed here.
     */
    private String createTime;
    private String resourceUrl;
    private String thumbnailUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
