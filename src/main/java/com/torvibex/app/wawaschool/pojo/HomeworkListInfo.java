/*
 * Holds one study task as it appears in a homework list. It covers the task id, type, title and
 * creator, the discussion text, and the linked resource with its URL and thumbnail. It also holds
 * a work order id, start and end times, the class name, counts of tasks, finished tasks and
 * comments, a read flag for the student and a list of LookResDto entries. Every field is reached
 * through a plain getter and setter. The class does no checks or conversions and is Serializable,
 * so a whole entry can travel in an Intent or a Bundle.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A homework (study task) in a homework list.
 */
public class HomeworkListInfo implements Serializable {
    private String TaskId;
    /**
     * The task type is text here, unlike the int TaskType of CompletedListInfo, so compare it as a
     * string.
     */
    private String TaskType;
    private String TaskTitle;
    private String TaskCreateId;
    private String TaskCreateName;
    private String DiscussContent;
    private String ResId;
    private String ResUrl;
    private String ResThumbnailUrl;
    private String WorkOrderId;
    /**
     * The start and end times are kept as received text and never parsed here.
     */
    private String StartTime;
    private String EndTime;
    private String ClassName;
    /**
     * TaskNum, FinishTaskCount and CommentCount are plain ints stored as given, and each is 0
     * until set.
     */
    private int TaskNum;
    private int FinishTaskCount;
    private int CommentCount;
    /**
     * The getter is isStudentIsRead, the bean form for a boolean named StudentIsRead; the value is
     * false until set.
     */
    private boolean StudentIsRead;
    /**
     * Stays null until set, and the getter returns this same list rather than a copy.
     */
    private List<LookResDto> LookResList;

    public String getTaskId() {
        return TaskId;
    }

    public void setTaskId(String TaskId) {
        this.TaskId = TaskId;
    }

    public String getTaskType() {
        return TaskType;
    }

    public void setTaskType(String TaskType) {
        this.TaskType = TaskType;
    }

    public String getTaskTitle() {
        return TaskTitle;
    }

    public void setTaskTitle(String TaskTitle) {
        this.TaskTitle = TaskTitle;
    }

    public String getTaskCreateId() {
        return TaskCreateId;
    }

    public void setTaskCreateId(String TaskCreateId) {
        this.TaskCreateId = TaskCreateId;
    }

    public String getTaskCreateName() {
        return TaskCreateName;
    }

    public void setTaskCreateName(String TaskCreateName) {
        this.TaskCreateName = TaskCreateName;
    }

    public String getDiscussContent() {
        return DiscussContent;
    }

    public void setDiscussContent(String DiscussContent) {
        this.DiscussContent = DiscussContent;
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

    public String getResThumbnailUrl() {
        return ResThumbnailUrl;
    }

    public void setResThumbnailUrl(String ResThumbnailUrl) {
        this.ResThumbnailUrl = ResThumbnailUrl;
    }

    public String getWorkOrderId() {
        return WorkOrderId;
    }

    public void setWorkOrderId(String WorkOrderId) {
        this.WorkOrderId = WorkOrderId;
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

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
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

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    public boolean isStudentIsRead() {
        return StudentIsRead;
    }

    public void setStudentIsRead(boolean StudentIsRead) {
        this.StudentIsRead = StudentIsRead;
    }

    public List<LookResDto> getLookResList() {
        return LookResList;
    }

    public void setLookResList(List<LookResDto> LookResList) {
        this.LookResList = LookResList;
    }
}
