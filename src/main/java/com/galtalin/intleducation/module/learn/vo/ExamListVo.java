/*
 * Pairs a score with an ExamVo in cexam; cexam stays null and score stays 0 until their setters
 * are called.
 */
package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

public class ExamListVo extends BaseVo {

    private int score;

    private ExamVo cexam;

    public ExamVo getCexam() {
        return cexam;
    }

    public int getScore() {
        return score;
    }

    public void setCexam(ExamVo cexam) {
        this.cexam = cexam;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
