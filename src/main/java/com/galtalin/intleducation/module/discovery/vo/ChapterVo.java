/*
 * One node of a course's chapter tree, filled from the service's JSON through its getters and
 * setters. Sections sit in a chapter's children list as further ChapterVo, and
 * LessonSourceFragment.start reads a section's id and name.
 */
package com.galtalin.intleducation.module.discovery.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

import java.util.List;

/**
 * A chapter of a course, or a section (a child of a chapter).
 */
public class ChapterVo extends BaseVo {
    private String id;
    private String courseId;
    private String chapterName;
    private String sectionName;
    private String name;
    private int type; // 11 the exam entry added after the chapters
    private int flag; // 1 has resources, 2 has tasks or exams
    private boolean isChildren;
    private boolean isHide;
    private List<ChapterVo> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Named isIsChildren so the bean property, and with it the JSON key, stays isChildren;
     * renaming it isChildren() would turn the property into children, the same name as the list.
     */
    public boolean isIsChildren() {
        return isChildren;
    }

    public void setIsChildren(boolean isChildren) {
        this.isChildren = isChildren;
    }

    /**
     * Same naming rule as isIsChildren: the property and JSON key stay isHide.
     */
    public boolean isIsHide() {
        return isHide;
    }

    public void setIsHide(boolean isHide) {
        this.isHide = isHide;
    }

    /**
     * Null when the JSON carries no children key, so callers must check before iterating.
     */
    public List<ChapterVo> getChildren() {
        return children;
    }

    public void setChildren(List<ChapterVo> children) {
        this.children = children;
    }
}
