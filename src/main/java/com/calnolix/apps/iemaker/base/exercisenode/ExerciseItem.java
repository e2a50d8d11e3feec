/*
 * Mutable record of one exercise. The question, right answer, analysis and student answer are each
 * stored as text plus a resource id, URL and name, all set separately. Many fields have only
 * setters, so from this class only index, name, type, right answer, score, student answer, student
 * score and the area list can be read back. The area list is created once and returned directly by
 * getAreas, so adding areas through either addArea or that list changes the same item.
 */
package com.calnolix.apps.iemaker.base.exercisenode;

import java.util.ArrayList;
import java.util.List;

/**
 * One exercise of a course: the question (text or resource), its right answer, analysis and score,
 * the student's answer and score, and the areas of the pages where it is answered.
 */
public class ExerciseItem {
    private int index;
    private String name;
    private int type;
    private String typeName;
    private int itemCount;
    /**
     * The question's text and resource id, URL and name are each set on their own; no link between
     * them is checked.
     */
    private String srcText, srcResId, srcResUrl, srcResName;
    private String rightAnswer, rightAnswerResId, rightAnswerResUrl, rightAnswerResName;
    private String analysis, analysisResId, analysisResUrl, analysisResName;
    /**
     * The exercise's score is a float, while its subscore is kept as unparsed text.
     */
    private float score;
    private String subscore;
    private String studentAnswer, studentAnswerResId, studentAnswerResUrl, studentAnswerResName;
    private float studentScore;
    private String studentSubscore;
    /**
     * The student's state is free text, stored as given.
     */
    private String studentState;
    /**
     * The list is final and built empty, so getAreas never returns null and an item with no areas
     * yields an empty list.
     */
    private final List<ExerciseArea> areas = new ArrayList<ExerciseArea>();

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public void setTypeName(String typeName) { this.typeName = typeName; }
    public void setItemCount(int itemCount) { this.itemCount = itemCount; }
    public void setSrcText(String v) { srcText = v; }
    public void setSrcResId(String v) { srcResId = v; }
    public void setSrcResUrl(String v) { srcResUrl = v; }
    public void setSrcResName(String v) { srcResName = v; }
    public String getRightAnswer() { return rightAnswer; }
    public void setRightAnswer(String v) { rightAnswer = v; }
    public void setRightAnswerResId(String v) { rightAnswerResId = v; }
    public void setRightAnswerResUrl(String v) { rightAnswerResUrl = v; }
    public void setRightAnswerResName(String v) { rightAnswerResName = v; }
    public void setAnalysis(String v) { analysis = v; }
    public void setAnalysisResId(String v) { analysisResId = v; }
    public void setAnalysisResUrl(String v) { analysisResUrl = v; }
    public void setAnalysisResName(String v) { analysisResName = v; }
    public float getScore() { return score; }
    public void setScore(float score) { this.score = score; }
    public void setSubscore(String subscore) { this.subscore = subscore; }
    public String getStudentAnswer() { return studentAnswer; }
    public void setStudentAnswer(String v) { studentAnswer = v; }
    public void setStudentAnswerResId(String v) { studentAnswerResId = v; }
    public void setStudentAnswerResUrl(String v) { studentAnswerResUrl = v; }
    public void setStudentAnswerResName(String v) { studentAnswerResName = v; }
    public float getStudentScore() { return studentScore; }
    public void setStudentScore(float v) { studentScore = v; }
    public void setStudentSubscore(String v) { studentSubscore = v; }
    public void setStudentState(String v) { studentState = v; }

    /**
     * Areas keep insertion order, and duplicates and null are stored too.
     */
    public void addArea(ExerciseArea area) {
        areas.add(area);
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up in the item.
     */
    public List<ExerciseArea> getAreas() {
        return areas;
    }
}
