/*
 * Shows the signed-in member's own resources in a paged grid and lets the user start a new note.
 * onActivityCreated reads the isTeacher argument, builds the views, clears the page helper and
 * sends the first POST request. The grid controller's data loader callback runs the same request.
 * Each reply reaches updateResourceListView through ResourceListDataListener, which either
 * replaces the adapter data or appends to it. Any activity result, including a return from the
 * note editor, clears paging and reloads from the first page.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.exam.ResourceGridController;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTag;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoTagListResult;
import com.torvibex.app.wawaschool.pojo.weike.NoteOpenParams;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.lqbaselib.net.library.RequestHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on ContactsListFragment for the page helper, adapter helper, pull-to-refresh wiring and
 * click dispatch used below.
 */
public class PersonalMomentFragment extends ContactsListFragment {

    private TextView titleView;
    private TextView createButton;

    /**
     * Copied from the isTeacher argument and passed on to every note opened by the create button.
     */
    private boolean isTeacher;

    private void initViews() {
        initNormalView();
        initGirdView();
    }

    private void initNormalView() {
        titleView = (TextView) findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(getString(R.string.title_personal_moment));
            TextViewStyles.applyStyleHighlight(titleView);
        }

        createButton = (TextView)findViewById(R.id.tv_create);
        // The create button is shown unconditionally, and its clicks arrive in onClick.
        createButton.setVisibility(View.VISIBLE);
        createButton.setOnClickListener(this);

        PullToRefreshView pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        setPullToRefreshView(pullToRefreshView);
    }

    private void initGirdView() {
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        ResourceGridController gridHelper = new ResourceGridController(
                getActivity(), gridView, true);
        gridHelper.setPublic(true);
        // The controller calls back here when it needs data, and loadResourceList asks for
        // whatever page the page helper is currently fetching.
        gridHelper.setDataLoader(new ResourceGridController.DataLoader() {
            @Override
            public void loadData() {
                loadResourceList();
            }
        });
        setCurrAdapterViewHelper(gridView, gridHelper.createAdapterHelper());
    }

    private void loadResourceList() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getMemeberId());
        params.put("MType", "6");
        // Pager carries the page helper's fetching arguments, so the request matches the index
        // that updateResourceListView later checks against.
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        ResourceListDataListener dataListener = new ResourceListDataListener(
                this, NewResourceInfoTagListResult.class);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_PERSONAL_RESOURCE_LIST_URL, params, dataListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_moment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getArguments();
        // getArguments() must be non-null here, and a missing isTeacher key reads as false.
        isTeacher = args.getBoolean("isTeacher");
        initViews();
        //加载数据
        reFreshData();
    }

    private void reFreshData(){
        // Clearing first makes the next fetch the first page, so the reply replaces the grid
        // instead of appending to it.
        getPageHelper().clear();
        loadResourceList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads for every result, whatever the request or result code.
        reFreshData();
    }

    private void createNewResource() {
        long currentTime = System.currentTimeMillis();
        // The note file is named by the millisecond timestamp, and the date label comes from the
        // same instant.
        String fileName = String.valueOf(currentTime);

        String folderPath = CommonUtils.notesDir;
        final File file = new File(folderPath, fileName);

        String dateStr = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss",currentTime);
        NoteOpenParams noteOpenParams = new NoteOpenParams(file.getPath(), dateStr, 1, 0, null, 0, false);
        noteOpenParams.isTeacher = isTeacher;
        // Opened with request code 10, and when the editor returns, onActivityResult reloads the
        // list.
        ActivityNavigator.openNote(getActivity(), noteOpenParams, 10);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_create) {
            createNewResource();
        }
    }

    private class ResourceListDataListener
            extends DefaultPullToRefreshDataListener<NewResourceInfoTagListResult> {
        final PersonalMomentFragment fragment;

        public ResourceListDataListener(PersonalMomentFragment frag,
                                        Class<NewResourceInfoTagListResult> cls) {
            super(cls);
            fragment = frag;
        }

        @Override
        public void onSuccess(String resultJson) {
            // A reply that arrives after the fragment has left its activity is dropped before the
            // base handling or any view work.
            if (fragment.getActivity() == null) {
                return;
            }
            super.onSuccess(resultJson);
            NewResourceInfoTagListResult result = getResult();
            if (result != null && result.isSuccess()) {
                if (result.getModel() != null) {
                    // Only a successful reply with a model reaches the view update, so failures
                    // leave the grid as it was.
                    fragment.updateResourceListView(result);
                }
            }
        }
    }

    final void updateResourceListView(NewResourceInfoTagListResult result) {
        // A reply whose pager does not match the page now being fetched is ignored.
        if (!getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            return;
        }

        getPageHelper().getTotalCount();

        List<NewResourceInfoTag> dataList = result.getModel().getData();
        if (dataList != null && dataList.size() > 0) {
            if (getPageHelper().isFetchingFirstPage()) {
                getCurrAdapterViewHelper().clearData();
            }

            // The pager advances only when data came back, so an empty page leaves the current
            // index unchanged.
            getPageHelper().updateByPagerArgs(result.getModel().getPager());
            getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());

            if (getCurrAdapterViewHelper().hasData()) {
                int lastPosition = getCurrAdapterViewHelper().getData().size();
                // For example, with 20 items shown, position is 19, and after 20 more are appended
                // the grid selects item 19, the last old one, so the view stays where the user
                // was.
                int position = lastPosition > 0 ? lastPosition - 1 : lastPosition;
                getCurrAdapterViewHelper().getData().addAll(dataList);
                getCurrAdapterView().setSelection(position);
            }
            else {
                getCurrAdapterViewHelper().setData(dataList);
            }
        }
        else {
            // With no data, a first-page fetch empties the grid and reports no resources, while a
            // later page only reports that there is no more.
            if (getPageHelper().isFetchingFirstPage()) {
                getCurrAdapterViewHelper().clearData();
            }
            TipsHelper.showToast(getActivity(),
                    getPageHelper().isFetchingFirstPage() ? getString(R.string.no_resource_data) : getString(R.string.no_more_data));
        }
    }
}
