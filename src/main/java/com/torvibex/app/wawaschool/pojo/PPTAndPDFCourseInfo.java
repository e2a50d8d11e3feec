/*
 * Pairs the original name of a PPT or PDF course with the list of pages it was split into. The
 * class holds only plain getters and setters.
 */
package com.torvibex.app.wawaschool.pojo;

import com.torvibex.app.wawaschool.pojo.weike.SplitCourseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A PPT or PDF course with the pages it was split into.
 */
public class PPTAndPDFCourseInfo implements Serializable {
    private String originname;
    /**
     * The list is kept by reference; it is not copied or checked for null.
     */
    private List<SplitCourseInfo> splitList;

    public String getOriginname() {
        return originname;
    }

    public void setOriginname(String originname) {
        this.originname = originname;
    }

    public List<SplitCourseInfo> getSplitList() {
        return splitList;
    }

    public void setSplitList(List<SplitCourseInfo> splitList) {
        this.splitList = splitList;
    }
}
