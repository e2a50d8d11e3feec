/*
 * Handles the server reply to a delete request for media items listed by a MediaListFragment. On a
 * successful result it shows a toast and removes each deleted MediaInfo from the fragment's
 * current adapter data. For media type 10 it also resets the matching local course record through
 * LocalCourseDTO. The items and media type are fixed at construction, and the adapter refresh and
 * view reload run once, after all removals.
 */
package com.torvibex.app.wawaschool.fragment;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.db.dto.LocalCourseDTO;
import com.torvibex.app.wawaschool.pojo.MediaInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.galtalin.lqbaselib.net.library.DataModelResult;

import java.util.List;

class MediaDeleteListener extends BaseFragment.DefaultDataListener<DataModelResult> {

    final List infos;
    final int mediaType;

    final MediaListFragment mediaListFragment;

    MediaDeleteListener(MediaListFragment mediaListFragment,
                        Class<DataModelResult> modelClazz, List infos, int mediaType) {
        // DefaultDataListener is an inner class of BaseFragment, so the fragment must supply the
        // enclosing instance through this qualified super call.
        mediaListFragment.super(modelClazz);
        this.mediaListFragment = mediaListFragment;
        this.infos = infos;
        this.mediaType = mediaType;
    }

    @Override
    public void onSuccess(String json) {
        // A detached fragment has no activity for the toast or the local course update, so the
        // reply is dropped before it is even parsed.
        if (mediaListFragment.getActivity() == null) {
            return;
        }

        super.onSuccess(json);
        DataModelResult result = getResult();
        if (result != null && result.isSuccess()) {
            UserInfo userInfo = mediaListFragment.getUserInfo();
            ToastUtils.showToastRes(mediaListFragment.getActivity(), R.string.delete_success);

            if (infos != null && infos.size() > 0) {
                for (Object obj : infos) {
                    MediaInfo mediaInfo = (MediaInfo) obj;
                    if (mediaInfo != null) {
                        // Removal goes by equals on the adapter's backing list; the view only
                        // reflects it after update() below.
                        mediaListFragment.getCurrAdapterViewHelper().getData().remove(mediaInfo);
                        if (mediaType == 10 && userInfo != null) {
                            // The microId must parse as a long or parseLong throws; the record is
                            // updated with 0L as its last argument.
                            LocalCourseDTO.updateLocalCourseByResId(mediaListFragment.getActivity(),
                                    mediaListFragment.getMemeberId(),
                                    Long.parseLong(mediaInfo.getMicroId()), 0L);
                        }
                    }
                }
                mediaListFragment.getCurrAdapterViewHelper().update();
                mediaListFragment.loadViews();
            }
        }
    }
}
