package com.torvibex.app.wawaschool.net.course;

import android.content.Context;

import com.torvibex.app.wawaschool.common.MediaUploadManager;

/**
 * Tells whether a course is being uploaded. Course uploads run through MediaUploadManager, keyed
 * by the course's file path, so this answers from there.
 */
public class UploadCourseManager {

    private final MediaUploadManager uploadManager;

    private UploadCourseManager(MediaUploadManager uploadManager) {
        this.uploadManager = uploadManager;
    }

    public static UploadCourseManager getDefault(Context context) {
        return new UploadCourseManager(MediaUploadManager.getInstance(context));
    }

    public boolean isUploading(String filePath) {
        return uploadManager.isUploading(filePath);
    }
}
