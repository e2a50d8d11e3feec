/*
 * Plain bean for one notice: its id, text, creation time as text and whether the member has read
 * it.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A notice sent to the member.
 */
public class MyNoticeVo extends BaseVo {
    private String id;
    private String content;
    private String createTime;
    private boolean isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * The getter is named isIsRead after the field isRead, so bean tools that derive names from
     * isX and setX both see a property called isRead.
     */
    public boolean isIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }
}
