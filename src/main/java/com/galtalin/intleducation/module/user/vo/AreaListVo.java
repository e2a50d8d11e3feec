/*
 * Holds a status code, a message and a list of AreaVo entries, reached only through getters and
 * setters.
 */
package com.galtalin.intleducation.module.user.vo;

import com.galtalin.intleducation.base.vo.BaseVo;

import java.util.List;

public class AreaListVo extends BaseVo {

    private int code;
    private String message;
    /**
     * Stays null until setAreaList is called, so callers must check it for null.
     */
    private List<AreaVo> areaList = null;

    public List<AreaVo> getAreaList() {
        return areaList;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setAreaList(List<AreaVo> areaList) {
        this.areaList = areaList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
