package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A comment of a homework topic discussion. A reply names the comment it answers in ParentId
 * (empty for a comment on the topic itself) and the person answered in ToName.
 */
public class CommentData implements Serializable {
    private String Id;
    private String TaskId;
    private String ParentId;
    private String CreateId;
    private String CreateName;
    private String ToName;
    private String Content;
    private String CreateTime; // yyyy-MM-dd HH:mm:ss

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String taskId) {
        TaskId = taskId;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    public String getToName() {
        return ToName;
    }

    public void setToName(String toName) {
        ToName = toName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
