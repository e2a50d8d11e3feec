/*
 * Runs on the UI thread after a course zip is handled. It closes the loading dialog and resolves
 * the course root from the zip path. Then, by the callback's mode, it plays the course, saves a
 * cover, copies the course, or loads its thumbnail.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.pojo.weike.LocalCourseInfo;

import java.io.File;

class LocalCourseRunnable implements Runnable {
    final LocalCourseCallback callback;

    LocalCourseRunnable(LocalCourseCallback localCourseCallback) { this.callback = localCourseCallback; }

    @Override
    public void run() {
        final SelectedReadingDetailFragment fragment = callback.fragment;
        fragment.dismissLoadingDialog();
        final String path = callback.path;
        // After the dialog closes, nothing else happens if the zip path is empty, no longer
        // exists, or yields no course root.
        if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
            String courseRootPath = fragment.getCourseRootPath(path);
            if (!TextUtils.isEmpty(courseRootPath)) {
                // Modes 0 and 3 both play the course with the resource's screen type as
                // orientation. They differ only in the boolean passed to playLocalCourse.
                if (callback.mode == 0) {
                    LocalCourseInfo course = new LocalCourseInfo();
                    course.mPath = courseRootPath;
                    course.mOrientation = fragment.newResourceInfo.getScreenType();
                    fragment.playLocalCourse(course, true);
                } else if (callback.mode == 1) {
                    fragment.saveCourseCover(courseRootPath, callback.name);
                } else if (callback.mode == 2) {
                    fragment.copyLocalCourse(courseRootPath, callback.position,
                            callback.targetPath);
                } else if (callback.mode == 3) {
                    LocalCourseInfo course = new LocalCourseInfo();
                    course.mPath = courseRootPath;
                    course.mOrientation = fragment.newResourceInfo
                            .getScreenType();
                    fragment.playLocalCourse(course, false);
                } else if (callback.mode == 4) {
                    // Mode 4 expects a head.jpg in the course root. If that file can't be read,
                    // the thumbnail and icon stay as they were.
                    File imageFile = new File(courseRootPath,
                            "head.jpg");
                    if (imageFile.canRead()) {
                        fragment.newResourceInfo.setThumbnail(imageFile
                                .getAbsolutePath());
                        fragment
                                .getThumbnailManager()
                                .displayThumbnail(fragment.newResourceInfo.getThumbnail(),
                                        fragment.imageViewIcon,
                                        R.drawable.default_head);
                    }
                }
            }
        }
    }
}
