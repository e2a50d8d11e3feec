/*
 * Plain bean for one friend request: its id, the sender's name and thumbnail, the message text and
 * a flag telling whether it has been answered.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A friend request.
 */
public class NewFriendVo extends BaseVo {
    private String id;
    private String comeName;
    private String thumbnail;
    private String content;
    private int dealFlag; // 0 not answered yet

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComeName() {
        return comeName;
    }

    public void setComeName(String comeName) {
        this.comeName = comeName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDealFlag() {
        return dealFlag;
    }

    /**
     * Stores the flag as given; only 0 has a meaning stated here, and no value is rejected.
     */
    public void setDealFlag(int dealFlag) {
        this.dealFlag = dealFlag;
    }
}
