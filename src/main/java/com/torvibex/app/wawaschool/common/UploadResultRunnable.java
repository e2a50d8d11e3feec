/*
 * Runs on the UI thread after an upload finishes. It hides the loading dialog, then passes the
 * first returned course's short info list to MediaListFragment.updateMedia for the current user,
 * chaining MediaUpdateCallback to share it. A null result, an empty list or a null first entry
 * stops there.
 */
package com.torvibex.app.wawaschool.common;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.fragment.MediaListFragment;
import com.torvibex.app.wawaschool.pojo.weike.CourseData;
import com.torvibex.app.wawaschool.pojo.weike.CourseUploadResult;

import java.util.List;

class UploadResultRunnable implements Runnable {
    final CourseUploadCallback callback;
    final CourseUploadResult result;

    UploadResultRunnable(CourseUploadCallback callback, CourseUploadResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {

        // Done first, so the dialog closes even when the result holds no course.
        callback.publisher.hideLoading();

        if (result != null) {
            List<CourseData> datas = result.data;
            if (datas != null && datas.size() > 0) {
                // Only the first returned course is used for the media update and sharing.
                CourseData courseData = datas.get(0);
                if (courseData != null) {
                    MediaListFragment.updateMedia(callback.publisher.activity,
                            MyApplication.getInstance().getUserInfo(),
                            courseData.getShortCourseInfoList(),
                            1,
                            new MediaUpdateCallback(this, courseData));

                }
            }
        }
    }
}
