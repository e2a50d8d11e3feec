/*
 * Wraps the split-course service's answer: a numeric code, a message and a list of split courses.
 * The class has no logic and does not read the code.
 */
package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the split-course service.
 */
public class PPTAndPDFCourseInfoCode implements Serializable {
    private int code;
    private String message;
    /**
     * The data list may hold several courses; nothing here limits it to one.
     */
    private List<PPTAndPDFCourseInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<PPTAndPDFCourseInfo> getData() {
        return data;
    }

    public void setData(List<PPTAndPDFCourseInfo> data) {
        this.data = data;
    }
}
