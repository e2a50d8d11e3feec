package com.galtalin.intleducation.module.discovery.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * An ad of the drama module's banner.
 */
public class AdItemVo extends BaseVo {
    private String title;
    private String content; // rich text shown when the ad is opened
    private String thumbnailUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
