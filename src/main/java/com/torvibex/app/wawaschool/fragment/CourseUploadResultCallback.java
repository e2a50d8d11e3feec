/*
 * Takes the course upload result, which may arrive off the UI thread, and hands it to a runnable
 * on the fragment's UI thread. If the fragment has no activity, the result is dropped.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.common.ResultCallback;

class CourseUploadResultCallback implements ResultCallback {
    final ZipUploadCallback callback;

    CourseUploadResultCallback(ZipUploadCallback uploadCallback) { this.callback = uploadCallback; }

    @Override
    public void onResult(Object result) {
        final SelectedReadingDetailFragment fragment = callback.fragment;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new CourseUploadResultRunnable(this, result));
        }
    }
}
