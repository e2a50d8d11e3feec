/*
 * Reuses the course details screen for a course the member has joined. It changes only isMyCourse,
 * which returns true, and starts itself through the inherited intent builder with its own class.
 */
package com.galtalin.intleducation.module.learn.ui;

import android.app.Activity;

import com.galtalin.intleducation.module.discovery.ui.CourseDetailsActivity;

/**
 * 我已加入的课程的详情：课程点标出已读，不显示购买
 */
public class MyCourseDetailsActivity extends CourseDetailsActivity {

    public static void start(Activity activity, String courseId, boolean canEdit, String memberId) {
        activity.startActivity(intent(activity, MyCourseDetailsActivity.class, courseId, canEdit, memberId));
    }

    @Override
    protected boolean isMyCourse() {
        return true;
    }
}
