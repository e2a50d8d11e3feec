/*
 * Turns one page of resource tags from a pull-to-refresh request into MediaInfo rows for a
 * MediaListFragment's current list. A response is used only when its pager matches the page being
 * fetched. Each non-null tag is mapped to a MediaInfo and cached by id in the fragment's
 * resourceInfoTagHashMap. The page helper is then advanced, and the rows replace the adapter data
 * on the first page or extend it on later pages. The pager's total count is reported to the
 * fragment's onDataLoadedListener when one is set, and callbacks that arrive after the fragment
 * loses its activity are ignored.
 */
package com.torvibex.app.wawaschool.fragment;

import android.text.TextUtils;

import com.duowan.mobile.netroid.NetroidError;
import com.torvibex.app.wawaschool.pojo.MediaInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTag;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTagListResult;

import java.util.ArrayList;
import java.util.List;

class MediaPullRefreshListener
        extends ContactsListFragment.DefaultPullToRefreshDataListener<NewResourceInfoTagListResult> {

    final int mediaType;

    final MediaListFragment mediaListFragment;

    MediaPullRefreshListener(MediaListFragment mediaListFragment,
                             Class<NewResourceInfoTagListResult> modelClazz, int mediaType) {
        // The fragment provides the enclosing instance that the inner
        // DefaultPullToRefreshDataListener class needs.
        mediaListFragment.super(modelClazz);
        this.mediaListFragment = mediaListFragment;
        this.mediaType = mediaType;
    }

    @Override
    public void onError(NetroidError error) {
        // Errors that arrive after the fragment has lost its activity skip the base handling
        // entirely.
        if (mediaListFragment.getActivity() == null) {
            return;
        }

        super.onError(error);
    }

    @Override
    public void onSuccess(String json) {
        if (mediaListFragment.getActivity() == null) {
            return;
        }

        super.onSuccess(json);

        NewResourceInfoTagListResult result = getResult();
        if (result != null && result.isSuccess() && result.getModel() != null) {
            // Only a response whose pager the page helper reports as the page being fetched is
            // applied; any other reply is ignored.
            if (mediaListFragment.getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
                // Read again after updateByPagerArgs below, so the count passed to onDataLoaded
                // comes from this response.
                int totalCount = mediaListFragment.getPageHelper().getTotalCount();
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
                            // For type 10 the updated time is appended as a query suffix, e.g. url
                            // "a/b" with time "T" gives "a/b?T", so a changed time yields a
                            // different path.
                            if (mediaType == 10 && !TextUtils.isEmpty(infoTag.getUpdatedTime())) {
                                path.append("?").append(infoTag.getUpdatedTime());
                            }
                            info.setPath(path.toString());
                            // A request for type 10 or 1 is a mixed listing: each row gets 1 when
                            // its tag is a micro course and 10 otherwise, while any other
                            // requested type is copied unchanged.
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
                            // The first split entry's non-empty URL replaces the path built above,
                            // time suffix included, and for types 8 and 7 it also becomes the
                            // thumbnail.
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
                            info.setUpdateTime(infoTag.getUpdatedTime());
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
                            // The source tag is attached to the row only when the fragment is not
                            // in split mode.
                            if (!mediaListFragment.isSplit) {
                                info.setNewResourceInfoTag(infoTag);
                            }
                            infoList.add(info);
                            // The cache is keyed by tag id, so a repeated id keeps the last tag
                            // seen.
                            mediaListFragment.resourceInfoTagHashMap.put(infoTag.getId(), infoTag);
                        }
                    }

                    // Clearing before the hasData check below makes a first-page load replace the
                    // list instead of appending to it.
                    if (mediaListFragment.getPageHelper().isFetchingFirstPage()) {
                        mediaListFragment.getCurrAdapterViewHelper().clearData();
                    }
                    mediaListFragment.getPageHelper().updateByPagerArgs(result.getModel().getPager());
                    totalCount = mediaListFragment.getPageHelper().getTotalCount();
                    // The current page index advances only after a successful, non-empty page, so
                    // an empty later page leaves it where it was.
                    mediaListFragment.getPageHelper().setCurrPageIndex(mediaListFragment.getPageHelper()
                            .getFetchingPageIndex());
                    if (mediaListFragment.getCurrAdapterViewHelper().hasData()) {
                        // The selection targets the last row already shown: with 20 existing rows
                        // it is 19, and the new rows are appended after it.
                        int selection = mediaListFragment.getCurrAdapterViewHelper().getData().size();
                        if (selection > 0) {
                            selection -= 1;
                        }
                        mediaListFragment.getCurrAdapterViewHelper().getData().addAll(infoList);
                        mediaListFragment.getCurrAdapterView().setSelection(selection);
                    } else {
                        mediaListFragment.getCurrAdapterViewHelper().setData(infoList);
                    }

                    if (mediaListFragment.onDataLoadedListener != null) {
                        mediaListFragment.onDataLoadedListener.onDataLoaded(totalCount);
                    }
                } else if (mediaListFragment.getPageHelper().isFetchingFirstPage()) {
                    mediaListFragment.getCurrAdapterViewHelper().clearData();
                    mediaListFragment.getPageHelper().updateByPagerArgs(result.getModel().getPager());
                    totalCount = mediaListFragment.getPageHelper().getTotalCount();
                    if (mediaListFragment.onDataLoadedListener != null) {
                        mediaListFragment.onDataLoadedListener.onDataLoaded(totalCount);
                    }
                }
            }
        }
    }
}
