/*
 * Holds one chapter exam as a flat bean: the exam's own id, the paper it uses, and the course,
 * chapter and week it sits in. It has no logic of its own; each field is read and written only
 * through its getter and setter, with no checks, so it carries whatever values its filler put in.
 */
package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * An exam of a course chapter.
 */
public class ExamVo extends BaseVo {
    /**
     * id names the exam and paperId the paper it uses; they are kept apart, so one cannot stand in
     * for the other.
     */
    private String id;
    private String paperId;
    private String paperName;
    /**
     * An unset type reads as 0, which is neither of the two values named here.
     */
    private int type; // 1 and 2 exams of a chapter
    /**
     * courseId is an int while the other ids are strings, so it is compared and passed as a number
     * and reads as 0 when unset.
     */
    private int courseId;
    private String courseName;
    private String courseThumbnail;
    private String chapterName;
    /**
     * weekNum is the number and weekName the label of the same week; nothing in this class keeps
     * the two in step.
     */
    private int weekNum;
    private String weekName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseThumbnail() {
        return courseThumbnail;
    }

    public void setCourseThumbnail(String courseThumbnail) {
        this.courseThumbnail = courseThumbnail;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }
}
