/*
 * Holds an answer text paired with an exercise id, set and read through plain accessors.
 */
package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

public class AnswerVo extends BaseVo {

    /**
     * Starts as an empty string, not null, so getAnswer returns "" until setAnswer is called.
     */
    private String answer = "";

    private int exerId;

    public String getAnswer() {
        return answer;
    }

    public int getExerId() {
        return exerId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setExerId(int exerId) {
        this.exerId = exerId;
    }
}
