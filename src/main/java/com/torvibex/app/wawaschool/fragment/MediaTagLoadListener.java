/*
 * Loads one page of resource tags into MediaInfo rows for a MediaListFragment, using the same page
 * check, tag mapping, id cache and replace-or-append merge as the pull-to-refresh listener. Here
 * the path suffix and update time come from each tag's created time rather than its updated time,
 * and the video id is copied too. No total count is reported, and an empty page leaves the list as
 * it is. When the request finishes, the fragment's pull-to-refresh indicator is hidden.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.torvibex.app.wawaschool.pojo.MediaInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTag;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTagListResult;

import java.util.ArrayList;
import java.util.List;

class MediaTagLoadListener
        extends BaseFragment.DefaultDataListener<NewResourceInfoTagListResult> {

    final int mediaType;

    final MediaListFragment mediaListFragment;

    MediaTagLoadListener(MediaListFragment mediaListFragment,
                         Class<NewResourceInfoTagListResult> modelClazz, int mediaType) {
        // The fragment provides the enclosing instance that the inner DefaultDataListener class
        // needs.
        mediaListFragment.super(modelClazz);
        this.mediaListFragment = mediaListFragment;
        this.mediaType = mediaType;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The indicator is hidden without the activity check that onSuccess applies.
        mediaListFragment.pullToRefreshView.hideRefresh();
    }

    @Override
    public void onSuccess(String json) {
        // Replies that arrive after the fragment has lost its activity are dropped before parsing.
        if (mediaListFragment.getActivity() == null) {
            return;
        }

        super.onSuccess(json);

        NewResourceInfoTagListResult result = getResult();
        if (result != null && result.isSuccess() && result.getModel() != null) {
            // Only a response whose pager the page helper reports as the page being fetched is
            // applied.
            if (mediaListFragment.getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
                List<NewResourceInfoTag> infoTagList = result.getModel().getData();
                if (infoTagList != null && infoTagList.size() > 0) {
                    List<MediaInfo> infoList = new ArrayList<MediaInfo>();
                    int size = infoTagList.size();
                    for (int i = 0; i < size; i++) {
                        NewResourceInfoTag infoTag = infoTagList.get(i);
                        if (infoTag != null) {
                            MediaInfo info = new MediaInfo();
                            StringBuilder path = new StringBuilder();
                            path.append(infoTag.getResourceUrl());
                            // For type 10 the created time is appended as a query suffix, e.g.
                            // "a/b" with "T" gives "a/b?T".
                            if (mediaType == 10 && !TextUtils.isEmpty(infoTag.getCreatedTime())) {
                                path.append("?").append(infoTag.getCreatedTime());
                            }
                            info.setPath(path.toString());
                            // A request for type 10 or 1 yields 1 for micro course tags and 10 for
                            // the rest; other types are copied unchanged.
                            if (mediaType == 10 || mediaType == 1) {
                                if (infoTag.isMicroCourse()) {
                                    info.setMediaType(1);

                                } else {
                                    info.setMediaType(10);
                                }

                            } else {
                                info.setMediaType(mediaType);
                            }

                            info.setId(infoTag.getId());
                            info.setMicroId(infoTag.getMicroId());
                            info.setTitle(infoTag.getTitle());
                            info.setThumbnail(infoTag.getThumbnail());
                            List<NewResourceInfo> resourceInfoList = infoTag.getSplitInfoList();
                            // The first split entry's non-empty URL overrides the path, suffix
                            // included, and for types 8 and 7 the thumbnail as well.
                            if (resourceInfoList != null && resourceInfoList.size() > 0) {
                                String resourceUrl = resourceInfoList.get(0).getResourceUrl();
                                if (!TextUtils.isEmpty(resourceUrl)) {
                                    if (mediaType == 8
                                            || mediaType == 7) {
                                        info.setThumbnail(resourceUrl);
                                    }
                                    info.setPath(resourceUrl);
                                }
                            }
                            // The row's update time holds the tag's created time here.
                            info.setUpdateTime(infoTag.getCreatedTime());
                            info.setShareAddress(infoTag.getShareAddress());
                            info.setResourceType(infoTag.getResourceType());
                            // This is true for any non-null split list, even an empty one.
                            info.setHasSplitData(infoTag.getSplitInfoList() != null);
                            info.setHasCollected(infoTag.getType() == 1);
                            if (mediaType == 1 || mediaType ==
                                    10 || mediaType ==
                                    7 || mediaType ==
                                    8) {
                                info.setCourseInfo(infoTag.getCourseInfo());
                            }
                            if (!mediaListFragment.isSplit) {
                                info.setNewResourceInfoTag(infoTag);
                            }
                            info.setVideoId(infoTag.getVideoId());
                            infoList.add(info);
                            // The cache is keyed by tag id; a repeated id keeps the last tag seen.
                            mediaListFragment.resourceInfoTagHashMap.put(infoTag.getId(), infoTag);
                        }
                    }

                    // Clearing before the hasData check below makes a first-page load replace the
                    // list rather than append to it.
                    if (mediaListFragment.getPageHelper().isFetchingFirstPage()) {
                        mediaListFragment.getCurrAdapterViewHelper().clearData();
                    }
                    mediaListFragment.getPageHelper().updateByPagerArgs(result.getModel().getPager());
                    // The current page index advances only after a successful, non-empty page.
                    mediaListFragment.getPageHelper().setCurrPageIndex(mediaListFragment.getPageHelper()
                            .getFetchingPageIndex());
                    if (mediaListFragment.getCurrAdapterViewHelper().hasData()) {
                        // The selection keeps the last previously shown row in view: 20 existing
                        // rows give 19 before the new page is appended.
                        int selection = mediaListFragment.getCurrAdapterViewHelper().getData().size();
                        if (selection > 0) {
                            selection -= 1;
                        }
                        mediaListFragment.getCurrAdapterViewHelper().getData().addAll(infoList);
                        mediaListFragment.getCurrAdapterView().setSelection(selection);
                    } else {
                        mediaListFragment.getCurrAdapterViewHelper().setData(infoList);
                    }
                }
            }
        }
    }
}
