/*
 * Holds one reply in a comment thread: author and recipient names and ids, the text, the parent
 * comment id, its own comment id, an id and a deleted flag, each behind a plain getter and setter.
 */
package com.torvibex.app.wawaschool.actor.entitys;

public class ReplayItem {

    private String createname;      //回复人
    private String createid;
    private String toname;          //被回复人
    private String toid;
    private String content;
    private String parentid;        //上一级评论id (父级)
    /**
     * False unless setIsdelete(true) is called; setting it leaves the other fields as they are.
     */
    private boolean isdelete;
    private String commentid;       //本身评论id
    /**
     * Separate from commentid and parentid; no code here relates the three ids.
     */
    private String id;

    public String getCreatename() {
        return createname;
    }

    public void setCreatename(String createname) {
        this.createname = createname;
    }

    public String getCreateid() {
        return createid;
    }

    public void setCreateid(String createid) {
        this.createid = createid;
    }

    public String getToname() {
        return toname;
    }

    public void setToname(String toname) {
        this.toname = toname;
    }

    public String getToid() {
        return toid;
    }

    public void setToid(String toid) {
        this.toid = toid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public boolean isdelete() {
        return isdelete;
    }

    public void setIsdelete(boolean isdelete) {
        this.isdelete = isdelete;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
