/*
 * Runs after the uploaded media list is updated. For temp data it sets the share helper to return
 * the upload's file path as the result, then runs the chosen target type's share handling with the
 * course's share info.
 */
package com.torvibex.app.wawaschool.common;

import com.torvibex.app.wawaschool.pojo.weike.CourseData;

class MediaUpdateCallback implements ResultCallback {
    final UploadResultRunnable runnable;
    final CourseData courseData;

    MediaUpdateCallback(UploadResultRunnable runnable, CourseData courseData) {
        this.runnable = runnable;
        this.courseData = courseData;
    }

    @Override
    public void onResult(Object o) {
        // These flags are set before handleShareItem runs, so it can act on them.
        if (runnable.callback.publisher.isTempData) {
            runnable.callback.publisher.setReturnResultOnShare(true);
            runnable.callback.publisher.setSavePath(runnable.callback.filePath);
        }

        SharePopupHelper shareHelper = runnable.callback.publisher;
        shareHelper.handleShareItem(runnable.callback.targetType, courseData.getShareInfo(shareHelper.activity));
    }
}
