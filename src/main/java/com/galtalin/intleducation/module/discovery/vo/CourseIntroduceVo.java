package com.galtalin.intleducation.module.discovery.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

/**
 * A part of a course's introduction.
 */
public class CourseIntroduceVo extends BaseVo {
    private int type; // 1 introduction, 2 suited to, 3 learning goal
    private String info;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
