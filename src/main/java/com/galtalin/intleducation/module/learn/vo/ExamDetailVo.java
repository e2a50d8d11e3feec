/*
 * Pairs an exam paper with the member's score on it, as two beans with plain getters and setters.
 * PaperVo holds the paper's name, total, score, per-type question counts and essayquestionScore.
 * Both the outer object and PaperVo have a score field, and each is read separately.
 */
package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * An exam paper and the member's result.
 */
public class ExamDetailVo extends BaseVo {
    private PaperVo paper;
    /**
     * An unset int is 0, so a score missing from the source reads the same as a real mark of 0.
     * Only the two negative markers are told apart.
     */
    private int score; // -2 not submitted, -1 not marked

    public PaperVo getPaper() {
        return paper;
    }

    public void setPaper(PaperVo paper) {
        this.paper = paper;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /** What an exam paper holds. */
    public static class PaperVo extends BaseVo {
        private String name;
        private int total;
        /**
         * This score belongs to the paper and is separate from the outer score, which holds the
         * member's result and its negative markers.
         */
        private int score;
        /**
         * The four counts are held separately, and nothing here checks that they add up to total.
         */
        private int singleNum;
        private int multipleNum;
        private int judgmentNum;
        private int essayquestionNum;
        private int essayquestionScore;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getSingleNum() {
            return singleNum;
        }

        public void setSingleNum(int singleNum) {
            this.singleNum = singleNum;
        }

        public int getMultipleNum() {
            return multipleNum;
        }

        public void setMultipleNum(int multipleNum) {
            this.multipleNum = multipleNum;
        }

        public int getJudgmentNum() {
            return judgmentNum;
        }

        public void setJudgmentNum(int judgmentNum) {
            this.judgmentNum = judgmentNum;
        }

        public int getEssayquestionNum() {
            return essayquestionNum;
        }

        public void setEssayquestionNum(int essayquestionNum) {
            this.essayquestionNum = essayquestionNum;
        }

        public int getEssayquestionScore() {
            return essayquestionScore;
        }

        public void setEssayquestionScore(int essayquestionScore) {
            this.essayquestionScore = essayquestionScore;
        }
    }
}
