package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A question of an exam with the member's answer.
 */
public class ExamItemVo extends BaseVo {
    private ExamCexerVo cexer; // the question
    private UexerVo uexer; // the member's answer, null when not answered

    public ExamCexerVo getCexer() {
        return cexer;
    }

    public void setCexer(ExamCexerVo cexer) {
        this.cexer = cexer;
    }

    public UexerVo getUexer() {
        return uexer;
    }

    public void setUexer(UexerVo uexer) {
        this.uexer = uexer;
    }

    /** The member's answer to a question and its mark (-1 not marked yet). */
    public static class UexerVo extends BaseVo {
        private String answer;
        private int score;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
