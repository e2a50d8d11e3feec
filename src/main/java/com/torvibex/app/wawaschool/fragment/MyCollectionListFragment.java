/*
 * Shows the signed-in member's collected resources in a grid, loaded by POST with MemberId and the
 * page helper's Pager arguments. Row rendering and taps come from NewResourceAdapterViewHelper;
 * only its loadData hook is overridden here, routing every load through loadCollections. Replies
 * pass to updateListView, which ignores a reply whose pager is not the page being fetched, then
 * replaces or appends rows and moves the page helper forward. A long press goes through
 * confirmRemove to removeCollection, which posts the record's Id and removes the row only after a
 * successful reply. The page helper is cleared before the first load.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.resource.NewResourceAdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoListResult;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏: the resources the signed-in member collected, in a grid. A tap opens the resource, a
 * long press (after a confirmation) takes it out of the collection through REMOVE_BY_ID_URL; pull
 * down refreshes, pull up loads the next page.
 */
public class MyCollectionListFragment extends ContactsListFragment {
    public static final String TAG = MyCollectionListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        // The layout holds the title, pull_refresh_view and grid_view used below.
        return inflater.inflate(R.layout.fragment_personal_moment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(R.string.my_collection);
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_refresh_view));
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        // Only loading is customised. The rest of the grid's behaviour, taps included, is that of
        // NewResourceAdapterViewHelper.
        setCurrAdapterViewHelper(gridView, new NewResourceAdapterViewHelper(getActivity(), gridView) {
            @Override
            public void loadData() {
                loadCollections();
            }
        });
        // Returning true consumes the long press, so the same gesture does not also open the
        // resource.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                NewResourceInfo info = (NewResourceInfo) parent.getItemAtPosition(position);
                if (info != null) {
                    confirmRemove(info);
                }
                return true;
            }
        });
        // Reset before the first request, so its reply is handled as the first page.
        getPageHelper().clear();
        loadCollections();
    }

    private void loadCollections() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        // The Pager arguments describe the page being fetched, which updateListView compares
        // against the reply's pager.
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.COLLECTED_RESOURCE_LIST_URL, params,
                new DefaultPullToRefreshDataListener<NewResourceInfoListResult>(NewResourceInfoListResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        // A reply that arrives after the fragment has left its activity is dropped
                        // before the parent handler runs.
                        if (getActivity() == null) {
                            return;
                        }
                        super.onSuccess(json);
                        NewResourceInfoListResult result = getResult();
                        // A failed reply, or one without a model, leaves the rows and the page
                        // state as they were.
                        if (result != null && result.isSuccess() && result.getModel() != null) {
                            updateListView(result);
                        }
                    }
                });
    }

    /** A first page replaces the rows, a later one is appended; an empty page only says so. */
    private void updateListView(NewResourceInfoListResult result) {
        // A reply is dropped when the helper says its pager is not the page now being fetched. For
        // example, a late reply to an earlier load-more that arrives after a refresh has started
        // again.
        if (!getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            return;
        }
        List<NewResourceInfo> list = result.getModel().getData();
        if (getPageHelper().isFetchingFirstPage()) {
            // Clearing before the emptiness check means an empty first page leaves an empty grid
            // rather than stale rows.
            getCurrAdapterViewHelper().clearData();
        }
        if (list == null || list.isEmpty()) {
            // An empty first page shows no_data and a later empty page shows no_more_data. Neither
            // moves the current page.
            TipsHelper.showToast(getActivity(), getPageHelper().isFetchingFirstPage()
                    ? getString(R.string.no_data) : getString(R.string.no_more_data));
            return;
        }
        // Paging totals come from the reply's pager, and the fetched index becomes current only
        // for a non-empty page.
        getPageHelper().updateByPagerArgs(result.getModel().getPager());
        getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
        // With no rows, as after a first-page clear, the list is installed. Otherwise the page is
        // appended and the grid redrawn.
        if (getCurrAdapterViewHelper().hasData()) {
            getCurrAdapterViewHelper().getData().addAll(list);
            getCurrAdapterViewHelper().update();
        } else {
            getCurrAdapterViewHelper().setData(list);
        }
    }

    private void confirmRemove(final NewResourceInfo info) {
        // Only the confirm button reaches removeCollection. The resource title is formatted into
        // the message.
        new ContactsMessageDialog(getActivity(), getString(R.string.tip),
                getString(R.string.my_collection_remove_confirm, info.getTitle()),
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        removeCollection(info);
                    }
                }).show();
    }

    /** The row leaves the list only once the server has removed it. */
    private void removeCollection(final NewResourceInfo info) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Only the collection record's Id is posted, with no member id, so the record is named by
        // that Id alone.
        params.put("Id", info.getId());
        RequestHelper.RequestDataResultListener<DataModelResult> listener =
                new RequestHelper.RequestDataResultListener<DataModelResult>(getActivity(), DataModelResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onSuccess(json);
                        // The row is removed only when the parsed result reports success. Any
                        // other reply leaves the list unchanged.
                        if (getResult() != null && getResult().isSuccess()) {
                            TipsHelper.showToast(getActivity(), R.string.delete_success);
                            // remove uses the instance taken from the adapter, so exactly this row
                            // goes.
                            getCurrAdapterViewHelper().getData().remove(info);
                            getCurrAdapterViewHelper().update();
                        }
                    }
                };
        // A loading indicator is requested while the removal is in flight.
        listener.setShowLoading(true);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.REMOVE_BY_ID_URL, params, listener);
    }
}
