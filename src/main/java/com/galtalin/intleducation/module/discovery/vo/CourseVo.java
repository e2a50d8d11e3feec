/*
 * Carries one course as a bean of private fields with plain getters and setters, so a JSON parser
 * such as fastjson, which the course lists use to build lists of this type, can fill it by
 * property name. Fields the source leaves out stay null, or 0 for price and progressStatus.
 * Chapters nest through ChapVo, whose section and task lists hold more ChapVo, so one course can
 * carry a tree of any depth. ExamItem carries only an exam id.
 */
package com.galtalin.intleducation.module.discovery.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

import java.util.List;

/**
 * A course of the drama and course module.
 */
public class CourseVo extends BaseVo {
    private String id;
    private String name;
    /**
     * name and courseName are separate fields, and setting one leaves the other as it was, so code
     * reading a course must use the one its source filled.
     */
    private String courseName;
    private String organName;
    private String teachersName;
    private String createName;
    private String thumbnailUrl;
    /**
     * A long, so a price too large for an int still fits; it is 0 when the source gives none.
     */
    private long price;
    private int progressStatus;
    private String introduction;
    private String suitObj;
    private String learnGoal;
    private List<ChapVo> chapList; // chapters with the member's progress
    private List<ExamItem> examList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getOrganName() {
        return organName;
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getTeachersName() {
        return teachersName;
    }

    public void setTeachersName(String teachersName) {
        this.teachersName = teachersName;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSuitObj() {
        return suitObj;
    }

    public void setSuitObj(String suitObj) {
        this.suitObj = suitObj;
    }

    public String getLearnGoal() {
        return learnGoal;
    }

    public void setLearnGoal(String learnGoal) {
        this.learnGoal = learnGoal;
    }

    /**
     * Returns the stored list itself, so changes to it change this course; it is null until set.
     */
    public List<ChapVo> getChapList() {
        return chapList;
    }

    public void setChapList(List<ChapVo> chapList) {
        this.chapList = chapList;
    }

    public List<ExamItem> getExamList() {
        return examList;
    }

    public void setExamList(List<ExamItem> examList) {
        this.examList = examList;
    }

    /** A chapter (or section) of a course as the course list names it, with what it holds. */
    public static class ChapVo extends BaseVo {
        private String id;
        /**
         * Sections and tasks are themselves ChapVo, so code walking the tree must stop where a
         * list is null.
         */
        private List<ChapVo> sectionList;
        private List<ChapVo> taskList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<ChapVo> getSectionList() {
            return sectionList;
        }

        public void setSectionList(List<ChapVo> sectionList) {
            this.sectionList = sectionList;
        }

        public List<ChapVo> getTaskList() {
            return taskList;
        }

        public void setTaskList(List<ChapVo> taskList) {
            this.taskList = taskList;
        }
    }

    /** An exam of a course. */
    public static class ExamItem extends BaseVo {
        /**
         * Only the id is carried, so anything else about an exam has to be looked up by it.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
