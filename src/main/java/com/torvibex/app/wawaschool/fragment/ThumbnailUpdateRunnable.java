/*
 * Runs on the UI thread after a thumbnail zip finishes and closes the loading dialog. If the zip
 * path exists and resolves to a course root with a readable head.jpg, it stores that image as the
 * resource thumbnail and shows it in the icon view, using a default placeholder.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.torvibex.app.wawaschool.R;

import java.io.File;

class ThumbnailUpdateRunnable implements Runnable {
    final ThumbnailDownloadCallback callback;

    ThumbnailUpdateRunnable(ThumbnailDownloadCallback thumbnailDownloadCallback) { this.callback = thumbnailDownloadCallback; }

    @Override
    public void run() {
        final SelectedReadingDetailFragment fragment = callback.fragment;
        fragment.dismissLoadingDialog();
        final String path = callback.path;
        // If any check fails, the current thumbnail stays unchanged. The dialog is already closed
        // by this point.
        if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
            String courseRootPath = callback.fragment.getCourseRootPath(callback.path);
            if (!TextUtils.isEmpty(courseRootPath)) {
                File imageFile = new File(courseRootPath, "head.jpg");
                if (imageFile.canRead()) {
                    fragment.newResourceInfo.setThumbnail(imageFile.getAbsolutePath());
                    callback.fragment.getThumbnailManager()
                            .displayThumbnail(callback.fragment.newResourceInfo.getThumbnail(),
                                    callback.fragment.imageViewIcon,
                                    R.drawable.default_head);
                }
            }
        }
    }
}
