/*
 * Plain Serializable pair of a commenter's user name and the comment text, both null until set.
 */
package com.torvibex.app.wawaschool.pojo.actor;

import java.io.Serializable;

/**
 * A comment under a school dynamic.
 */
public class CommentInfo implements Serializable {
    private String UserName;
    private String Content;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }
}
