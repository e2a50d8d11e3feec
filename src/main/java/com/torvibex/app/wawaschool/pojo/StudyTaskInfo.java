/*
 * Describes the study task that a course or resource is opened for. It holds the task's identity,
 * type, title and text, its counts, time window and linked resource. The class adds no logic, so
 * counts and times are stored exactly as the service gives them.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * The task that a course or resource is opened for.
 */
public class StudyTaskInfo implements Serializable {
    /**
     * TaskId names the task; WorkOrderId is kept as a separate value.
     */
    private String TaskId;
    private int TaskType;
    private String TaskTitle;
    private String TaskContent;
    /**
     * TaskNum and FinishTaskCount are stored apart; nothing here computes one from the other or
     * checks that the finished count is within the total.
     */
    private int TaskNum;
    private int FinishTaskCount;
    /**
     * Start and end times are strings; nothing here parses or orders them.
     */
    private String StartTime;
    private String EndTime;
    private int CommentCount;
    /**
     * ResId and ResUrl point to the resource the task is tied to, kept as given.
     */
    private String ResId;
    private String ResUrl;
    private String WorkOrderId;

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String TaskId) {
        this.TaskId = TaskId;
    }

    public int getTaskType() {
        return TaskType;
    }

    public void setTaskType(int TaskType) {
        this.TaskType = TaskType;
    }

    public String getTaskTitle() {
        return TaskTitle;
    }

    public void setTaskTitle(String TaskTitle) {
        this.TaskTitle = TaskTitle;
    }

    public String getTaskContent() {
        return TaskContent;
    }

    public void setTaskContent(String TaskContent) {
        this.TaskContent = TaskContent;
    }

    public int getTaskNum() {
        return TaskNum;
    }

    public void setTaskNum(int TaskNum) {
        this.TaskNum = TaskNum;
    }

    public int getFinishTaskCount() {
        return FinishTaskCount;
    }

    public void setFinishTaskCount(int FinishTaskCount) {
        this.FinishTaskCount = FinishTaskCount;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    public String getResId() {
        return ResId;
    }

    public void setResId(String ResId) {
        this.ResId = ResId;
    }

    public String getResUrl() {
        return ResUrl;
    }

    public void setResUrl(String ResUrl) {
        this.ResUrl = ResUrl;
    }

    public String getWorkOrderId() {
        return WorkOrderId;
    }

    public void setWorkOrderId(String WorkOrderId) {
        this.WorkOrderId = WorkOrderId;
    }
}
