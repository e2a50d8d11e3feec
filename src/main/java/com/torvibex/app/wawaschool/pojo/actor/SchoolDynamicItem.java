/*
 * Serializable record for one school post: the creator's name, class and avatar, the text and
 * picture content, the creation time as a string, a praise count, a comment count and a list of
 * CommentInfo. Values go in and out only through getters and setters, which perform no checks.
 */
package com.torvibex.app.wawaschool.pojo.actor;

import java.io.Serializable;
import java.util.List;

public class SchoolDynamicItem implements Serializable {

    /**
     * 创建者的班级名称
     */
    private String className;
    /**
     * 总共有多少条评论
     */
    private int commentCount;
    /**
     * 评论集合
     */
    private List<CommentInfo> commentInfos;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 创建者的头像
     */
    private String headIcon;
    /**
     * 图片集合
     */
    private String picContent;
    /**
     * 点赞人数
     */
    private int praiseCount;
    /**
     * 文本内容
     */
    private String textContent;
    /**
     * 创建者的用户名
     */
    private String userName;

    public String getClassName() {
        return className;
    }

    /**
     * Returns the count exactly as set; nothing here derives it from commentInfos, so it can
     * differ from the list's size, for example 12 with only 3 comments loaded.
     */
    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Returns the list reference held by the item, so changes to it show up in this item; null
     * until setCommentInfos is called.
     */
    public List<CommentInfo> getCommentInfos() {
        return commentInfos;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    /**
     * Returns the picture content as one String, exactly as set.
     */
    public String getPicContent() {
        return picContent;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public String getTextContent() {
        return textContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentInfos(List<CommentInfo> commentInfos) {
        this.commentInfos = commentInfos;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public void setPicContent(String picContent) {
        this.picContent = picContent;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
