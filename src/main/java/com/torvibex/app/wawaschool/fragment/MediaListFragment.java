/*
 * Loads the signed-in member's resources of one MType, page by page, from the personal-resource
 * endpoint into a grid. loadViews clears the page helper and the tag map, then requests the first
 * page with a MediaTagLoadListener. Later pages come through the adapter helper's loadData with a
 * MediaPullRefreshListener, and deletes go through a MediaDeleteListener; each of these receives
 * this fragment and mediaType. A tap opens a row only through its entry in resourceInfoTagHashMap.
 * The static updateMedia posts courses into a member's media list without needing an instance.
 */
package com.torvibex.app.wawaschool.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.NetroidError;
import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.CourseLauncher;
import com.torvibex.app.wawaschool.common.ResultCallback;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.medias.activity.MyLocalPictureListActivity;
import com.torvibex.app.wawaschool.pojo.MediaInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTag;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTagListResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.pojo.weike.ShortCourseInfo;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.libs.gallery.ImageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's media of one type (courses, pictures, ...) in a grid: a tap opens the
 * resource, a long press deletes it; pull down refreshes, pull up loads the next page.
 * Arguments: EXTRA_MEDIA_TYPE (the MType of the resources), EXTRA_IS_SPLIT, EXTRA_TITLE;
 * with "is_show_lq_tools" the header offers 新建课件: picked local pictures become a new course.
 */
public class MediaListFragment extends ContactsListFragment {
    public static final String TAG = MediaListFragment.class.getSimpleName();
    public static final String EXTRA_MEDIA_TYPE = "mediaType";
    public static final String EXTRA_IS_SPLIT = "isSplit";
    public static final String EXTRA_TITLE = "title";
    /**
     * This request code tells onActivityResult that the result comes from the picture picker
     * started in onClick.
     */
    private static final int REQUEST_PICK_PICTURES = 1;

    /** Called after a page arrives through pull to refresh, with the total held before it. */
    public interface OnDataLoadedListener {
        void onDataLoaded(int totalCount);
    }

    /**
     * Sent as MType when listing and as Type when deleting; it stays 0 when there are no
     * arguments.
     */
    private int mediaType;
    /** Split resources: the rows then keep no tag of their own (see resourceInfoTagHashMap). */
    boolean isSplit;
    OnDataLoadedListener onDataLoadedListener;
    /** The loaded tags by resource id, so a row can be opened whatever isSplit is. */
    final Map<String, NewResourceInfoTag> resourceInfoTagHashMap =
            new HashMap<String, NewResourceInfoTag>();

    public void setOnDataLoadedListener(OnDataLoadedListener listener) {
        onDataLoadedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_moment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, mediaType stays 0, isSplit stays false and the title is left as
        // inflated.
        if (args != null) {
            mediaType = args.getInt(EXTRA_MEDIA_TYPE);
            isSplit = args.getBoolean(EXTRA_IS_SPLIT);
            TextView titleView = (TextView) findViewById(R.id.title);
            titleView.setText(args.getString(EXTRA_TITLE));
            if (args.getBoolean("is_show_lq_tools")) {
                TextView createView = (TextView) findViewById(R.id.tv_create);
                createView.setText(R.string.me_media_new_courseware);
                createView.setVisibility(View.VISIBLE);
                // The fragment is the click listener, so the tap arrives in the onClick override
                // below.
                createView.setOnClickListener(this);
            }
        }
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_refresh_view));
        initGridView();
        loadViews();
    }

    private void initGridView() {
        final GridView gridView = (GridView) findViewById(R.id.grid_view);
        AdapterViewHelper<MediaInfo> helper = new AdapterViewHelper<MediaInfo>(getActivity(),
                gridView, R.layout.item_new_resource_grid) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                MediaInfo info = getDataAdapter().getItem(position);
                if (info != null) {
                    getThumbnailManager().displayThumbnailWithDefault(
                            UrlHelper.toFullUrl(info.getThumbnail()),
                            (ImageView) view.findViewById(R.id.resource_thumbnail),
                            R.drawable.default_cover);
                    ((TextView) view.findViewById(R.id.resource_title)).setText(info.getTitle());
                    ((TextView) view.findViewById(R.id.resource_author)).setText(info.getUpdateTime());
                }
                return view;
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MediaInfo info = getDataAdapter().getItem(position);
                // A row whose tag has not been loaded into the map does nothing when tapped.
                NewResourceInfoTag tag = info != null ? resourceInfoTagHashMap.get(info.getId()) : null;
                if (tag != null) {
                    ActivityNavigator.openResource(getActivity(), tag);
                }
            }

            @Override
            public void loadData() {
                loadMediaList(new MediaPullRefreshListener(MediaListFragment.this,
                        NewResourceInfoTagListResult.class, mediaType));
            }
        };
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no item click follows it.
                MediaInfo info = (MediaInfo) parent.getItemAtPosition(position);
                if (info != null) {
                    confirmDelete(info);
                }
                return true;
            }
        });
        setCurrAdapterViewHelper(gridView, helper);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the create button goes to the base class's click handling.
        if (v.getId() != R.id.tv_create) {
            super.onClick(v);
            return;
        }
        Intent intent = new Intent(getActivity(), MyLocalPictureListActivity.class);
        intent.putExtra("media_name", getString(R.string.local_pictures));
        intent.putExtra("is_pick", true);
        startActivityForResult(intent, REQUEST_PICK_PICTURES);
    }

    /** The picked pictures (as file uris) go to CourseLauncher, which opens the new course. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from another request, or one without data, gives no list and ends here.
        List<MediaInfo> pictures = requestCode == REQUEST_PICK_PICTURES && data != null
                ? (List<MediaInfo>) data.getSerializableExtra("mediaInfos") : null;
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        List<String> paths = new ArrayList<String>();
        for (MediaInfo picture : pictures) {
            paths.add(Uri.fromFile(new File(picture.getPath())).toString());
        }
        ImageInfo image = new ImageInfo();
        // The first picture's uri becomes the image's resource url, while every path is passed on;
        // the two zeros are passed as they stand.
        image.setResourceUrl(paths.get(0));
        new CourseLauncher(getActivity()).importFromImage(paths, image, 0, 0);
    }

    /** Reloads the list from its first page. */
    void loadViews() {
        // Both are cleared before the request, so tags from an earlier list do not outlive it.
        getPageHelper().clear();
        resourceInfoTagHashMap.clear();
        loadMediaList(new MediaTagLoadListener(this, NewResourceInfoTagListResult.class, mediaType));
    }

    /** Asks for the page the page helper is fetching. */
    private void loadMediaList(RequestHelper.RequestListener listener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        params.put("MType", mediaType);
        // The pager args come from the page the helper is fetching, so the same method serves the
        // first and later pages.
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_PERSONAL_RESOURCE_LIST_URL,
                params, listener);
    }

    private void confirmDelete(final MediaInfo info) {
        new ContactsMessageDialog(getActivity(), getString(R.string.tip),
                getString(R.string.delete_confirm_msg, info.getTitle()),
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog; nothing is sent.
                        dialog.dismiss();
                    }
                }, getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The single chosen item is wrapped in a list because deleteMedia takes a
                        // list.
                        deleteMedia(Collections.singletonList(info));
                    }
                }).show();
    }

    /** Deletes the media by their ids ("1,2,3"); the listener drops them from the list. */
    private void deleteMedia(List<MediaInfo> infos) {
        StringBuilder ids = new StringBuilder();
        for (MediaInfo info : infos) {
            // A comma is placed only between ids; for example, ids 7 and 9 give "7,9".
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(info.getId());
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("IdList", ids.toString());
        params.put("Type", mediaType);
        MediaDeleteListener listener = new MediaDeleteListener(this, DataModelResult.class,
                new ArrayList<MediaInfo>(infos), mediaType);
        // A loading indicator is shown while the delete request runs.
        listener.setShowLoading(true);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.DELETE_RESOURCE_URL, params, listener);
    }

    /**
     * Saves the courses (micro id and title) into the user's media of the given type. The
     * callback gets the answer (a DataModelResult, null when there is none) once it is back,
     * whether the update succeeded or not.
     */
    public static void updateMedia(Activity activity, UserInfo userInfo,
                                   List<ShortCourseInfo> courses, int mediaType,
                                   final ResultCallback callback) {
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        // When courses is null, an empty data array is sent.
        if (courses != null) {
            for (ShortCourseInfo course : courses) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("MicroId", course.getMicroId());
                item.put("Title", course.getTitle());
                data.add(item);
            }
        }
        Map<String, Object> params = new HashMap<String, Object>();
        // A null userInfo sends MemberId as null.
        params.put("MemberId", userInfo != null ? userInfo.getMemberId() : null);
        params.put("MType", mediaType);
        params.put("data", data);
        RequestHelper.sendPostRequest(activity, ApiUrls.UPDATE_MEDIA_URL, params,
                new RequestHelper.RequestListener<DataModelResult>(activity, DataModelResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        // super.onSuccess parses the answer before the callback reads getResult.
                        super.onSuccess(json);
                        if (callback != null) {
                            callback.onResult(getResult());
                        }
                    }

                    @Override
                    public void onError(NetroidError error) {
                        // On a network error, the callback still runs, with a null result.
                        super.onError(error);
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
    }
}
