/*
 * Holds one exam question as a bean of private fields with plain getters and setters: its type,
 * number, score, text, the right answer, a remark, and up to ten option texts in the fixed fields
 * itemA to itemJ. Nothing here checks that the answer names a filled option.
 */
package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A question of an exam paper, with its options and the right answer.
 */
public class ExamCexerVo extends BaseVo {
    /**
     * The id is an int here, unlike the String ids of the course beans, so it defaults to 0 when
     * the source leaves it out.
     */
    private int id;
    private int exerciseType; // 1 single, 2 multiple, 3 judgment, 4 essay
    private int itemNum;
    private int score;
    private String question;
    /**
     * The right answer is kept as one String, however many options a multiple-choice question has;
     * its format is left to the source.
     */
    private String answer;
    private String remark;
    /**
     * There are ten option slots, A to J, so a question can carry at most ten options. Unused
     * slots stay null, and a reader has to skip them.
     */
    private String itemA;
    private String itemB;
    private String itemC;
    private String itemD;
    private String itemE;
    private String itemF;
    private String itemG;
    private String itemH;
    private String itemI;
    private String itemJ;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExerciseType() {
        return exerciseType;
    }

    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getItemA() {
        return itemA;
    }

    public void setItemA(String itemA) {
        this.itemA = itemA;
    }

    public String getItemB() {
        return itemB;
    }

    public void setItemB(String itemB) {
        this.itemB = itemB;
    }

    public String getItemC() {
        return itemC;
    }

    public void setItemC(String itemC) {
        this.itemC = itemC;
    }

    public String getItemD() {
        return itemD;
    }

    public void setItemD(String itemD) {
        this.itemD = itemD;
    }

    public String getItemE() {
        return itemE;
    }

    public void setItemE(String itemE) {
        this.itemE = itemE;
    }

    public String getItemF() {
        return itemF;
    }

    public void setItemF(String itemF) {
        this.itemF = itemF;
    }

    public String getItemG() {
        return itemG;
    }

    public void setItemG(String itemG) {
        this.itemG = itemG;
    }

    public String getItemH() {
        return itemH;
    }

    public void setItemH(String itemH) {
        this.itemH = itemH;
    }

    public String getItemI() {
        return itemI;
    }

    public void setItemI(String itemI) {
        this.itemI = itemI;
    }

    public String getItemJ() {
        return itemJ;
    }

    public void setItemJ(String itemJ) {
        this.itemJ = itemJ;
    }
}
