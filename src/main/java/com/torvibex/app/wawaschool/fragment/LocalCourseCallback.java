/*
 * Zip callback that posts a LocalCourseRunnable to the UI thread when extraction succeeds and the
 * fragment still has an activity. It carries the path, mode, title, position and target path for
 * that runnable.
 */
package com.torvibex.app.wawaschool.fragment;

import com.galtalin.tools.ZipHelper;

class LocalCourseCallback implements ZipHelper.ZipCallback {
    final SelectedReadingDetailFragment fragment;
    final String path;
    /**
     * Chooses the follow-up action in LocalCourseRunnable, from 0 to 4. Any other value does
     * nothing after the dialog closes.
     */
    final int mode;
    final String name;
    final int position;
    final String targetPath;

    /**
     * targetPath is the copy destination in mode 2.
     */
    LocalCourseCallback(SelectedReadingDetailFragment fragment, String zipFilePath, int mode, String title, int pos, String targetPath) {
        this.fragment = fragment;
        this.path = zipFilePath;
        this.mode = mode;
        this.name = title;
        this.position = pos;
        this.targetPath = targetPath;
    }

    @Override
    public void onZipFinished(ZipHelper.ZipResult result) {
        boolean success = result.success;
        if (success && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new LocalCourseRunnable(this));
        }
    }
}
