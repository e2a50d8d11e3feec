/*
 * A Serializable bean for one home-page advert, so it can be passed as an intent extra. Its
 * setters store values unchanged and check nothing, and every field stays null until it is set.
 */
package com.torvibex.app.wawaschool.actor.entitys;

import java.io.Serializable;

/**
 * 首页广告：标题、HTML 正文、轮播缩略图和备注（备注“教师考试”的广告进入教师报名）。
 */
public class AdItem implements Serializable {

    private String title;
    private String content;
    /**
     * The URL is kept exactly as given; this class never turns it into a full address.
     */
    private String thumbnailUrl;
    private String remark;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
