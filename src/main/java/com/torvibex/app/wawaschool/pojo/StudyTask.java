/*
 * Holds one study task as plain fields: ids and names for school, class, creator and updater, a
 * numeric type, progress counts, word-count bounds, times kept as strings, and links to an
 * attached resource. Each getter and setter reads or writes one field with no checks, so ints
 * default to 0, the boolean to false and strings to null until set. Every field is a String, int
 * or boolean, so default Java serialization covers the whole object. toStudyTaskInfo is the one
 * piece of logic, copying a subset of these fields into a fresh StudyTaskInfo.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

public class StudyTask implements Serializable {

    /**
     * Numeric here but turned into a string for StudyTaskInfo, so the two types hold the same task
     * id in different forms.
     */
    private int Id;
    private String TaskCreateId;
    private String TaskCreateName;
    private String SchoolId;
    private String SchoolName;
    private String ClassId;
    private String ClassName;
    /**
     * Passed to the view unchanged, and nothing here limits which values are valid.
     */
    private int Type;
    private String TaskTitle;
    /**
     * TaskNum and FinishTaskCount are stored independently, so nothing keeps the finished count at
     * or below the total, and both reach the view as given.
     */
    private int TaskNum;
    private int FinishTaskCount;
    private String ResUrl;
    /**
     * The word-count bounds are not checked against each other and are not copied by
     * toStudyTaskInfo.
     */
    private int WordCountMin;
    private int WordCountMax;
    private String SubmitMode;
    private int ScoringRule;
    private String ShareUrl;
    /**
     * Times are raw strings with no parsing or format check; StartTime and EndTime go to the view
     * as they are, while CreateTime and UpdateTime stay here.
     */
    private String EndTime;
    private String CreateTime;
    private String CreateId;
    private String CreateName;
    private String DiscussContent;
    private int CommentCount;
    private String ResThumbnailUrl;
    private String ResAuthor;
    private String ResId;
    private String WorkOrderId;
    private String UpdateTime;
    private String UpdateId;
    private String UpdateName;
    /**
     * Defaults to false, and toStudyTaskInfo never reads it, so a task marked deleted still
     * converts like any other.
     */
    private boolean Deleted;
    private String StartTime;
    private int MarkFormula;

    public String getClassId() {
        return ClassId;
    }

    public String getClassName() {
        return ClassName;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public String getCreateId() {
        return CreateId;
    }

    public String getCreateName() {
        return CreateName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDiscussContent() {
        return DiscussContent;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getFinishTaskCount() {
        return FinishTaskCount;
    }

    public int getId() {
        return Id;
    }

    public int getMarkFormula() {
        return MarkFormula;
    }

    public String getResAuthor() {
        return ResAuthor;
    }

    public String getResId() {
        return ResId;
    }

    public String getResThumbnailUrl() {
        return ResThumbnailUrl;
    }

    public String getResUrl() {
        return ResUrl;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public int getScoringRule() {
        return ScoringRule;
    }

    public String getShareUrl() {
        return ShareUrl;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getSubmitMode() {
        return SubmitMode;
    }

    public String getTaskCreateId() {
        return TaskCreateId;
    }

    public String getTaskCreateName() {
        return TaskCreateName;
    }

    public int getTaskNum() {
        return TaskNum;
    }

    public String getTaskTitle() {
        return TaskTitle;
    }

    public int getType() {
        return Type;
    }

    public String getUpdateId() {
        return UpdateId;
    }

    public String getUpdateName() {
        return UpdateName;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public int getWordCountMax() {
        return WordCountMax;
    }

    public int getWordCountMin() {
        return WordCountMin;
    }

    public String getWorkOrderId() {
        return WorkOrderId;
    }

    /**
     * Reads WritingRequire, whose declaration sits after the accessors, because Java lets methods
     * use an instance field declared later in the class.
     */
    public String getWritingRequire() {
        return WritingRequire;
    }

    public boolean isDeleted() {
        return Deleted;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDeleted(boolean deleted) {
        Deleted = deleted;
    }

    public void setDiscussContent(String discussContent) {
        DiscussContent = discussContent;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public void setFinishTaskCount(int finishTaskCount) {
        FinishTaskCount = finishTaskCount;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setMarkFormula(int markFormula) {
        MarkFormula = markFormula;
    }

    public void setResAuthor(String resAuthor) {
        ResAuthor = resAuthor;
    }

    public void setResId(String resId) {
        ResId = resId;
    }

    public void setResThumbnailUrl(String resThumbnailUrl) {
        ResThumbnailUrl = resThumbnailUrl;
    }

    public void setResUrl(String resUrl) {
        ResUrl = resUrl;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public void setScoringRule(int scoringRule) {
        ScoringRule = scoringRule;
    }

    public void setShareUrl(String shareUrl) {
        ShareUrl = shareUrl;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public void setSubmitMode(String submitMode) {
        SubmitMode = submitMode;
    }

    public void setTaskCreateId(String taskCreateId) {
        TaskCreateId = taskCreateId;
    }

    public void setTaskCreateName(String taskCreateName) {
        TaskCreateName = taskCreateName;
    }

    public void setTaskNum(int taskNum) {
        TaskNum = taskNum;
    }

    public void setTaskTitle(String taskTitle) {
        TaskTitle = taskTitle;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setUpdateId(String updateId) {
        UpdateId = updateId;
    }

    public void setUpdateName(String updateName) {
        UpdateName = updateName;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public void setWordCountMax(int wordCountMax) {
        WordCountMax = wordCountMax;
    }

    public void setWordCountMin(int wordCountMin) {
        WordCountMin = wordCountMin;
    }

    public void setWorkOrderId(String workOrderId) {
        WorkOrderId = workOrderId;
    }

    public void setWritingRequire(String writingRequire) {
        WritingRequire = writingRequire;
    }

    /**
     * Like the word-count bounds, this requirement text is kept only here and is not carried into
     * StudyTaskInfo.
     */
    private String WritingRequire;

    /**
     * Builds a new StudyTaskInfo on every call and fills twelve of its fields from this task,
     * leaving out school, class, creator, updater, share link, thumbnail, author, scoring, mark
     * formula, submit mode and deleted data. The view takes ints and immutable strings as they are
     * at call time, so later setters here don't change it.
     */
    public StudyTaskInfo toStudyTaskInfo() {
        StudyTaskInfo view = new StudyTaskInfo();
        // For example, Id 1024 gives "1024", while an Id never set gives "0", which the view can't
        // tell apart from a real zero.
        view.setTaskId(String.valueOf(Id));
        view.setTaskType(Type); //直接赋值
        view.setTaskTitle(TaskTitle);
        // The view's task content comes from DiscussContent, and apart from Id and Type this is
        // the only field renamed on the way across.
        view.setTaskContent(DiscussContent);
        view.setTaskNum(TaskNum);
        view.setFinishTaskCount(FinishTaskCount);
        view.setStartTime(StartTime);
        view.setEndTime(EndTime);
        view.setCommentCount(CommentCount);
        view.setResId(ResId);
        view.setWorkOrderId(WorkOrderId);
        view.setResUrl(ResUrl);
        return view;
    }
}
