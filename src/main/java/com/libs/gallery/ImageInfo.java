/*
 * Serializable holder for one page of an image viewer: the picture's path and title, plus the
 * path, URL, share address, two ids, integer type and author id of the resource it belongs to.
 * Every field is private and set through a plain setter, while only the title, image path and
 * resource URL have getters. No serialVersionUID is declared, so Java derives one from the class
 * shape, and adding or removing members stops older serialized copies from being read back.
 */
package com.libs.gallery;

import java.io.Serializable;

/**
 * 图片浏览中的一页：图片地址、标题，以及它所属资源的信息。
 */
public class ImageInfo implements Serializable {
    private String title;
    private String imagePath;
    private String resourcePath;
    private String resourceUrl;
    private String shareAddress;
    private String resId;
    private String resourceId;
    /**
     * Stays 0 until setResourceType is called.
     */
    private int resourceType;
    private String authorId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setShareAddress(String shareAddress) {
        this.shareAddress = shareAddress;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }
}
