/*
 * Holds one pushed message's type, title, subtitle and time, with no logic. Among the accessors
 * shown, type has only a getter and datetime only a setter.
 */
package com.torvibex.app.wawaschool.pojo;

/**
 * 推送给用户的一条消息：类型、标题、副标题和时间。
 */
public class PushMessage {

    private int type;
    private String title;
    private String subTitle;
    private String datetime;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
