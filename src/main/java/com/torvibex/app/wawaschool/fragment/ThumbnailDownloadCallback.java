package com.torvibex.app.wawaschool.fragment;

import com.galtalin.tools.ZipHelper;

/**
 * The zip callback may run off the UI thread. Any result with the fragment still attached is
 * posted to the UI thread; otherwise nothing runs.
 */
class ThumbnailDownloadCallback implements ZipHelper.ZipCallback {

    final SelectedReadingDetailFragment fragment;
    final String path;

    ThumbnailDownloadCallback(SelectedReadingDetailFragment selectedReadingDetailFragment, String path) {
        super();
        this.fragment = selectedReadingDetailFragment;
        this.path = path;
    }

    @Override
    public void onZipFinished(ZipHelper.ZipResult result) {
        boolean success = result.success;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ThumbnailUpdateRunnable(this));
        }
    }
}
