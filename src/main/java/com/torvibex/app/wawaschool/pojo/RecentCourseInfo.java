package com.torvibex.app.wawaschool.pojo;

import java.io.Serializable;

/**
 * A course the member opened lately.
 */
public class RecentCourseInfo implements Serializable {
}
