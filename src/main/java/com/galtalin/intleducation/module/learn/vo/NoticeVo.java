/*
 * Holds one course notice as four strings, id, title, content and creation time, each read and
 * written only through its getter and setter.
 */
package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A notice of a course.
 */
public class NoticeVo extends BaseVo {
    private String id;
    private String title;
    private String content;
    /**
     * Kept as text, so sorting notices by it compares strings unless the caller parses it first.
     */
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
