/*
 * Receives the result of CourseUploader.uploadCourse and keeps the publisher, file path and target
 * type. It hands the result to the publisher activity's UI thread as an UploadResultRunnable.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;

import com.torvibex.app.wawaschool.pojo.weike.CourseUploadResult;

class CourseUploadCallback implements ResultCallback {

    final CoursePublisher publisher;
    final String filePath;
    final int targetType;

    CourseUploadCallback(CoursePublisher publisher, String filePath, int targetType) {
        this.publisher = publisher;
        this.filePath = filePath;
        this.targetType = targetType;
    }

    @Override
    public void onResult(Object o) {
        // The result is expected as a CourseUploadResult; null is handled by the runnable.
        CourseUploadResult result = (CourseUploadResult) o;
        Activity activity = publisher.activity;
        // Without an activity, the result is dropped.
        if (activity != null) {
            activity.runOnUiThread(new UploadResultRunnable(this, result));
        }
    }
}
