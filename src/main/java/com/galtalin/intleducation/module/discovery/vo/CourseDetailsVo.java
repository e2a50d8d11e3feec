/*
 * Holds the course-details answer that CourseDetailsActivity.loadCourse parses with fastjson; that
 * method checks code and uses only the first entry of course. The chapter lists, names and
 * comments are filled from the same answer when present, but loadCourse reads none of them.
 */
package com.galtalin.intleducation.module.discovery.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

import java.util.List;

/**
 * Answer of the course-details service: the course, its chapters and comments.
 */
public class CourseDetailsVo extends BaseVo {
    /**
     * loadCourse treats 0 as success; any other value leaves the screen unchanged.
     */
    private int code;
    private String message;
    /**
     * A list even for one course, and it may be null or empty, both of which loadCourse checks.
     */
    private List<CourseVo> course;
    private List<ChapterVo> chapters;
    private List<ChapterVo> chapterList;
    private int cexamSize;
    private String chapterName;
    private String sectionName;
    /**
     * Null when the answer has no commentList key.
     */
    private List<CommentVo> commentList;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CourseVo> getCourse() {
        return course;
    }

    public void setCourse(List<CourseVo> course) {
        this.course = course;
    }

    public List<ChapterVo> getChapters() {
        return chapters;
    }

    public void setChapters(List<ChapterVo> chapters) {
        this.chapters = chapters;
    }

    public List<ChapterVo> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ChapterVo> chapterList) {
        this.chapterList = chapterList;
    }

    public int getCexamSize() {
        return cexamSize;
    }

    public void setCexamSize(int cexamSize) {
        this.cexamSize = cexamSize;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public List<CommentVo> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentVo> commentList) {
        this.commentList = commentList;
    }
}
