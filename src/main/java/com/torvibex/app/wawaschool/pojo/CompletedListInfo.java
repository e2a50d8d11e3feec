/*
 * Holds one student who handed in a task: id, name, avatar URL, task type and commit time. Each
 * field has a plain getter and setter with no other logic.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A student who finished a task.
 */
public class CompletedListInfo implements Serializable {
    private String StudentId;
    private String StudentName;
    private String HeadPicUrl;
    /**
     * A raw integer; this class gives no meaning to its values.
     */
    private int TaskType;
    /**
     * The commit time is kept as the text it arrives in, and nothing here parses it.
     */
    private String CommitTime;

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getHeadPicUrl() {
        return HeadPicUrl;
    }

    public void setHeadPicUrl(String HeadPicUrl) {
        this.HeadPicUrl = HeadPicUrl;
    }

    public int getTaskType() {
        return TaskType;
    }

    public void setTaskType(int TaskType) {
        this.TaskType = TaskType;
    }

    public String getCommitTime() {
        return CommitTime;
    }

    public void setCommitTime(String CommitTime) {
        this.CommitTime = CommitTime;
    }
}
