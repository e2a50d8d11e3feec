/*
 * After the course is zipped, it records the archive path in the upload parameters and starts the
 * course upload. The title and description are kept so the result handler can commit the course
 * with them.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.CourseUploader;
import com.torvibex.app.wawaschool.pojo.UploadParameter;
import com.galtalin.tools.ZipHelper;

class ZipUploadCallback implements ZipHelper.ZipCallback {
    final SelectedReadingDetailFragment fragment;
    final UploadParameter parameter;
    final String title;
    final String description;

    ZipUploadCallback(SelectedReadingDetailFragment fragment, UploadParameter parameter,
                      String title, String description) {
        this.fragment = fragment;
        this.parameter = parameter;
        this.title = title;
        this.description = description;
    }

    @Override
    public void onZipFinished(ZipHelper.ZipResult result) {
        // A null or failed result stops here, so no upload starts and no result callback runs.
        if (result != null && result.success) {
            parameter.setZipFilePath(result.params.outputPath);
            CourseUploader
                    .uploadCourse(fragment.getActivity(), parameter,
                            new CourseUploadResultCallback(this));
        }
    }
}
