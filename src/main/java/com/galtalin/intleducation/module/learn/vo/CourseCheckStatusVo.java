/*
 * Carries a course status check result as a code plus pay and buyed flags.
 */
package com.galtalin.intleducation.module.learn.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * 课程查询，状态 Vo
 */
public class CourseCheckStatusVo extends BaseVo {

    private boolean pay;
    private boolean buyed;

    private int code;

    public int getCode() {
        return code;
    }

    /**
     * Reports bought only when pay is also true: with pay=false, setBuyed(true) still yields
     * false; pay=true with buyed=true yields true.
     */
    public boolean isBuyed() {
        return pay && buyed;
    }

    public boolean isPay() {
        return pay;
    }

    public void setBuyed(boolean buyed) {
        this.buyed = buyed;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setPay(boolean pay) {
        this.pay = pay;
    }
}
