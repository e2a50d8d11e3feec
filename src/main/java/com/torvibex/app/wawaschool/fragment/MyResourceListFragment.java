/*
 * Lists the signed-in member's own resources in the searchable grid this fragment inherits, and
 * lets the member delete a resource from its row. On start the grid gets an adapter helper that
 * decorates each row with a delete action and sends paging loads back to loadResourceList. Each
 * load posts the member id, the current keyword and the page helper's pager arguments. A
 * successful reply with a model is handed to updateResourceListView. The page helper is shared
 * state: clearing it makes the next request fetch the first page.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ResourceItemActions;
import com.torvibex.app.wawaschool.fragment.resource.NewResourceAdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoListResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的资源: the signed-in member's own resources in the searchable grid of
 * PlatformResourceListBaseFragment. A tap opens a resource; the delete icon, shown on the
 * resources the member wrote, deletes one after a warning (ResourceItemActions).
 */
public class MyResourceListFragment extends PlatformResourceListBaseFragment {
    public static final String TAG = MyResourceListFragment.class.getSimpleName();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView titleView = (TextView) findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(R.string.personal_resource_library);
        }
        // The base grid, plus the owner's delete action on each resource.
        final GridView gridView = (GridView) findViewById(R.id.library_listview);
        // The helper's loadData is the paging hook, so scrolling for more rows goes through the
        // same request as the first load.
        setCurrAdapterViewHelper(gridView, new NewResourceAdapterViewHelper(getActivity(), gridView) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The adapter can return null for a position, so the delete action is bound only
                // when both the item and the row's delete icon exist.
                NewResourceInfo info = getDataAdapter().getItem(position);
                ImageView deleteView = (ImageView) view.findViewById(R.id.resource_delete);
                if (info != null && deleteView != null) {
                    // A new ResourceItemActions is bound each time a row is drawn, because
                    // recycled row views are reused for other resources. The confirm text is built
                    // with the resource title.
                    new ResourceItemActions(getActivity(), this, info.getResourceType(), info, deleteView)
                            .bindOwnerAction(getMemeberId(), getString(R.string.delete_confirm_msg, info.getTitle()));
                }
                return view;
            }

            @Override
            public void loadData() {
                loadResourceList();
            }
        });
        // Clearing the pages before the first request makes it fetch page one, even if the
        // fragment held earlier paging state.
        getPageHelper().clear();
        loadResourceList();
    }

    /** The member's resources; a keyword narrows them to that title. */
    @Override
    protected void loadResourceList(String keyword) {
        // TextUtils.equals treats two nulls as equal, so a null keyword after a null keyword keeps
        // paging. A changed keyword, for example "math" after null, resets to page one.
        if (!TextUtils.equals(keyword, this.keyword)) {
            // A new search starts from the first page.
            this.keyword = keyword;
            getPageHelper().clear();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        // The keyword goes out as sent, so a null keyword is posted as a null Title.
        params.put("Title", keyword);
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_PERSONAL_RESOURCE_LIST_URL, params,
                new DefaultPullToRefreshDataListener<NewResourceInfoListResult>(NewResourceInfoListResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        // A reply that arrives after the fragment has left its activity is dropped
                        // before any view work.
                        if (getActivity() == null) {
                            return;
                        }
                        super.onSuccess(json);
                        NewResourceInfoListResult result = getResult();
                        // Only a successful result with a model reaches the grid; a failed or
                        // empty reply leaves the shown rows unchanged here.
                        if (result != null && result.isSuccess() && result.getModel() != null) {
                            updateResourceListView(result);
                        }
                    }
                });
    }
}
