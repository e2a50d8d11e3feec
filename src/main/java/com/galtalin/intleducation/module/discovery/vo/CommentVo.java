/*
 * One course comment or a reply to one, filled from the course-details JSON. Replies nest in
 * children as further CommentVo, and type tells the two apart.
 */
package com.galtalin.intleducation.module.discovery.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

import java.util.List;

/**
 * A comment on a course, with its replies.
 */
public class CommentVo extends BaseVo {
    private String id;
    private int type; // 0 a comment, 1 a reply
    private String content;
    private String createId;
    private String createName;
    private String thumbnail;
    /**
     * Kept as text, exactly as parsed.
     */
    private String createTime;
    /**
     * The star level, praise count and reply count are all held as strings, so any arithmetic on
     * them, such as adding one after a like, needs parsing first and formatting back.
     */
    private String starLevel;
    private String praiseNum;
    private String replyNum;
    private List<CommentVo> children; // the replies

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    /**
     * Null when the JSON has no children key, so a comment without replies must be checked before
     * iterating.
     */
    public List<CommentVo> getChildren() {
        return children;
    }

    public void setChildren(List<CommentVo> children) {
        this.children = children;
    }
}
