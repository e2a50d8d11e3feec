/*
 * Holds a learning rate and a code, with setters that return this so both can be set in one
 * expression.
 */
package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

public class CourseRateVo extends BaseVo {

    private int learnRate;

    private int code;

    public int getCode() {
        return code;
    }

    public int getLearnRate() {
        return learnRate;
    }

    /**
     * Returning this lets a caller write new CourseRateVo().setCode(0).setLearnRate(50) in a
     * single chained expression.
     */
    public CourseRateVo setCode(int code) {
        this.code = code;
        return this;
    }

    public CourseRateVo setLearnRate(int learnRate) {
        this.learnRate = learnRate;
        return this;
    }
}
