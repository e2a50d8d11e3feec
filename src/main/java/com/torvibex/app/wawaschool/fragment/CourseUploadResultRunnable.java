/*
 * Runs on the UI thread to finish a course upload. It closes the loading dialog, then either shows
 * a failure toast or commits the first returned course with the title and description held by the
 * zip callback.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.torvibex.app.wawaschool.pojo.weike.CourseUploadResult;

import java.util.List;

class CourseUploadResultRunnable implements Runnable {

    final CourseUploadResultCallback resultCallback;
    final Object uploadResult;

    CourseUploadResultRunnable(CourseUploadResultCallback courseUploadResultCallback, Object uploadResult) {
        this.resultCallback = courseUploadResultCallback;
        this.uploadResult = uploadResult;
    }

    @Override
    public void run() {

        // The dialog is closed before any check, so it closes even when the result is null or has
        // no course data.
        resultCallback.callback.fragment.dismissLoadingDialog();
        if (uploadResult != null) {
            CourseUploadResult courseUploadResult = (CourseUploadResult) uploadResult;
            // Any nonzero code counts as failure. With code 0 but an empty or null data list,
            // nothing is shown or committed.
            if (courseUploadResult.code != 0) {
                ToastUtils
                        .showToastRes(resultCallback.callback.fragment.getActivity(),
                                R.string.course_upload_fail);
            } else {
                List<CourseData> courseDataList = courseUploadResult.data;
                if (courseDataList != null && courseDataList.size() > 0) {
                    // Only the first entry is used, and any later ones are ignored.
                    CourseData data = courseUploadResult.data.get(0);
                    if (data != null) {
                        resultCallback.callback.fragment.commitStudentCourse(
                                resultCallback.callback.fragment.userInfo,
                                data,
                                resultCallback.callback.title,
                                resultCallback.callback.description);
                    }
                }
            }
        }
    }
}
