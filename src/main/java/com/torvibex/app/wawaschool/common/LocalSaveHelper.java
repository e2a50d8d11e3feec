package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.text.TextUtils;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.db.LocalCourseDao;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.pojo.UploadParameter;

import java.io.File;

/**
 * Saves a local course into the user's local resources (the local course table), where it is
 * kept by member id and course path. The course folder itself stays where it is.
 */
public class LocalSaveHelper {

    private final Activity activity;

    public LocalSaveHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * targetType is the publish target, 13 for "save to resource". The record takes the
     * parameter's file name as title; a course already saved under the same path is updated.
     */
    public void saveCourse(UploadParameter parameter, int targetType) {
        String path = parameter.getFilePath();
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(parameter.getMemberId())) {
            return;
        }
        LocalCourseDTO course = parameter.getLocalCourseDTO();
        if (course == null) {
            course = new LocalCourseDTO(path, new File(path).getParent(), parameter.getFileName(),
                    parameter.getDescription(), 0, 0, 0, 0, 0);
        }
        course.setmTitle(parameter.getFileName());
        course.setmType(0);
        course.setmMemberId(parameter.getMemberId());
        new LocalCourseDao(activity).addOrUpdateLocalCourseDTO(course);
        ToastUtils.showToastRes(activity, R.string.save_success);
    }
}
