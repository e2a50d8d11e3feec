/*
 * Mutable holder for everything an upload request may carry. It covers who uploads (memberId,
 * account, createName) and which file or files (fileName, filePath, zipFilePath, paths, size). It
 * also holds several int type codes, study-task settings (dates, submit mode, scoring) and the
 * course records involved. Each getter returns its field as set, with no checks or defaults beyond
 * Java's null, 0 and false. Callers fill only the fields their kind of upload needs.
 * localCourseDTO is transient, so Java serialization leaves it out while the other fields go with
 * the object.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;

import java.io.Serializable;
import java.util.List;

/**
 * What an upload (media, course or a new study task) is sent with; sent as JSON.
 */
public class UploadParameter implements Serializable {
    private String memberId;
    private String account;
    private String createName;
    private String fileName;
    private String filePath;
    /**
     * Kept apart from filePath so a request can name both the source file and an archive made from
     * it.
     */
    private String zipFilePath;
    /**
     * setPaths keeps the caller's list object itself, so later changes to that list show up here.
     */
    private List<String> paths;
    /**
     * A long, so sizes past the int limit of 2147483647 bytes still fit.
     */
    private long size;
    private int resType;
    private int colType;
    private int mediaType;
    private int type;
    private int taskType;
    private String disContent;
    private String description;
    /**
     * Start and end dates are plain strings; their format is left to the code that fills them.
     */
    private String startDate;
    private String endDate;
    private String submitMode;
    private boolean needScore;
    /**
     * Kept whether or not needScore is true; nothing here ties the two together.
     */
    private int scoringRule;
    private boolean tempData;
    /**
     * A boolean field whose name starts with "is", so its accessors are isIsLocal and setIsLocal.
     */
    private boolean isLocal;
    /**
     * The course the upload concerns, as the course service describes it.
     */
    private CourseData courseData;
    /**
     * Like paths, the list is stored by reference and not copied.
     */
    private List<LookResDto> lookResDtoList;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    public void setZipFilePath(String zipFilePath) {
        this.zipFilePath = zipFilePath;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    public int getColType() {
        return colType;
    }

    public void setColType(int colType) {
        this.colType = colType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getDisContent() {
        return disContent;
    }

    public void setDisContent(String disContent) {
        this.disContent = disContent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getSubmitMode() {
        return submitMode;
    }

    public void setSubmitMode(String submitMode) {
        this.submitMode = submitMode;
    }

    public boolean isNeedScore() {
        return needScore;
    }

    public void setNeedScore(boolean needScore) {
        this.needScore = needScore;
    }

    public int getScoringRule() {
        return scoringRule;
    }

    public void setScoringRule(int scoringRule) {
        this.scoringRule = scoringRule;
    }

    public boolean isTempData() {
        return tempData;
    }

    public void setTempData(boolean tempData) {
        this.tempData = tempData;
    }

    public boolean isIsLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public CourseData getCourseData() {
        return courseData;
    }

    public void setCourseData(CourseData courseData) {
        this.courseData = courseData;
    }

    public List<LookResDto> getLookResDtoList() {
        return lookResDtoList;
    }

    /**
     * Stores the given list itself; a null argument leaves the field null.
     */
    public void setLookResDtoList(List<LookResDto> lookResDtoList) {
        this.lookResDtoList = lookResDtoList;
    }

    /** The local course being published; kept on this device only. */
    private transient LocalCourseDTO localCourseDTO;

    public LocalCourseDTO getLocalCourseDTO() {
        return localCourseDTO;
    }

    public void setLocalCourseDTO(LocalCourseDTO localCourseDTO) {
        this.localCourseDTO = localCourseDTO;
    }
}
