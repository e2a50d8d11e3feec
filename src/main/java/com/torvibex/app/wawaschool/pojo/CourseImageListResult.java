package com.torvibex.app.wawaschool.pojo;

import com.galtalin.lqbaselib.net.library.ResourceResult;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;

import java.util.List;

/**
 * Answer of the course-image service: the page images in data and the course in course.
 */
public class CourseImageListResult extends ResourceResult {
    private List<CourseData> course;

    public List<CourseData> getCourse() {
        return course;
    }

    public void setCourse(List<CourseData> course) {
        this.course = course;
    }
}
