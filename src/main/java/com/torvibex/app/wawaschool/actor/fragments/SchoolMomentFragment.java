/*
 * Shows the resources of one school at a time, chosen from the schools the member has joined, and
 * lets a teacher of that school start a new note. onActivityCreated builds the views and requests
 * the school list. applySchoolList filters that list, makes the first school current and only then
 * starts the paged resource load. currentSchool is the shared state: loadResourceList sends it,
 * each resource listener captures it, and switching through the popup replaces it and reloads. A
 * result with request code 50 raises the selected resource's read count locally, and static flags
 * decide whether the list reloads.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.MyApplication;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.Note.MediaPaperActivity;
import com.torvibex.app.wawaschool.Note.OnlineMediaPaperActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.exam.ResourceGridController;
import com.torvibex.app.wawaschool.fragment.ClassResourceListBaseFragment;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.AddedSchoolInfoListResult;
import com.torvibex.app.wawaschool.pojo.NewResourceInfo;
import com.torvibex.app.wawaschool.pojo.NewResourceInfoListResult;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.pojo.weike.NoteOpenParams;
import com.torvibex.app.wawaschool.views.PopupMenu;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.galtalin.lqbaselib.net.library.RequestHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on ContactsListFragment for paging, adapter access and click dispatch, as the personal
 * view does.
 */
public class SchoolMomentFragment extends ContactsListFragment {

    private TextView schoolNameView;
    private TextView schoolSwitchView;
    private TextView teacherCreateView;

    /**
     * Kept so that onPause can dismiss a menu that is still showing.
     */
    private PopupMenu schoolPopupMenu;

    private ResourceGridController gridHelper;

    /**
     * Null until a non-empty school list arrives, and its order matches the popup items, so a
     * click position indexes it directly.
     */
    private List<SchoolInfo> schools;
    protected SchoolInfo currentSchool;
    /**
     * Set once the school-list request finishes, and createNewResource does nothing before that.
     */
    boolean loaded = false;

    /**
     * Holds the last resource id reported by the grid controller, used to raise that resource's
     * read count when request code 50 returns.
     */
    private String selectedResourceId = null;

    private void initViews() {
        initNormalView();
        initGirdView();
    }

    private void initNormalView() {
        schoolNameView = (TextView) findViewById(R.id.title);
        if (schoolNameView != null) {
            schoolNameView.setText(getString(R.string.title_school_moment));
            TextViewStyles.applyStyleHighlight(schoolNameView);
        }

        PullToRefreshView pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        setPullToRefreshView(pullToRefreshView);

        schoolSwitchView = (TextView) findViewById(R.id.tv_back);
        if (schoolSwitchView != null) {
            schoolSwitchView.setText(getString(R.string.label_switch));
            schoolSwitchView.setOnClickListener(this);
        }

        teacherCreateView = (TextView) findViewById(R.id.tv_create);
        // Its visibility is decided later by showSchoolName, once the current school's teacher
        // role is known.
        teacherCreateView.setOnClickListener(this);
    }

    private void initGirdView() {
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        // Kept as a field because every school change must be passed on to the controller.
        gridHelper = new ResourceGridController(getActivity(), gridView);
        gridHelper.setDataLoader(new ResourceGridController.DataLoader() {
            @Override
            public void loadData() {
                loadResourceList();
            }
        });
        gridHelper.setResourceSelectListener(new ResourceGridController.ResourceSelectListener() {
            @Override
            public void onResourceSelected(String resId) {
                selectedResourceId = resId;
            }
        });
        setCurrAdapterViewHelper(gridView, gridHelper.createAdapterHelper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the personal view's layout, so the title, tv_back, tv_create, pull_refresh_view
        // and grid_view ids all come from it.
        return inflater.inflate(R.layout.fragment_personal_moment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Resources are not requested here, because the first load starts only after the school
        // list is applied.
        loadSchools();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.tv_create) {
            createNewResource();
        }
        else if (id == R.id.tv_back) {
            showSchoolList(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 50, the read count is raised locally for the selected resource, and the
        // list reloads only if the paper activity flagged a change. The flag is reset first, so
        // one change causes one reload.
        if (requestCode == 50) {
            updateReaderNumber(selectedResourceId);
            if (OnlineMediaPaperActivity.hasContentChanged()) {
                OnlineMediaPaperActivity.setHasContentChanged(false);
                refreshData();
            }
        }
        // Checked for every result, whatever the request code, and a sent resource also sets the
        // shared created flag before reloading.
        if (MediaPaperActivity.hasResourceSended()) {
            MediaPaperActivity.setHasResourceSended(false);
            markResourceCreated(true);
            refreshData();
        }
    }

    public static void markResourceCreated(boolean created) {
        // Writes a static flag on ClassResourceListBaseFragment, not state of this fragment.
        ClassResourceListBaseFragment.hasCreatedResource = created;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (schoolPopupMenu != null) {
            schoolPopupMenu.dismiss();
        }
    }

    final void applySchoolList(AddedSchoolInfoListResult result) {
        List<SchoolInfo> dataList = result.getModel().getData();
        // The list is filtered through removeOnlineSchools before the size check, so a list left
        // empty by it counts as empty.
        CommonUtils.removeOnlineSchools(dataList);
        if (dataList != null && dataList.size() > 0) {
            schools = dataList;
            // The switch control appears only when there is more than one school to choose from.
            if (schools.size() > 1) {
                schoolSwitchView.setVisibility(View.VISIBLE);
            }
            else {
                schoolSwitchView.setVisibility(View.GONE);
            }
            // The first school becomes current and is passed to the grid before refreshData, so
            // the reload uses it.
            currentSchool = schools.get(0);
            gridHelper.setSchoolInfo(currentSchool);
            showSchoolName(currentSchool != null ?
                    currentSchool.getSchoolName() : getString(R.string.user_no_school));
            refreshData();
        }
        else {
            // With no usable schools, the title, grid and school list stay as they were and no
            // resources are requested.
            currentSchool = null;
        }
    }

    private void showSchoolName(String name) {
        schoolNameView.setVisibility(View.VISIBLE);
        schoolNameView.setText(name);
        // The create button is shown only when the current school marks the member as a teacher,
        // and with no school it is hidden.
        if (currentSchool == null) {
            teacherCreateView.setVisibility(View.GONE);
            return;
        }
        if (currentSchool.isTeacher()) {
            teacherCreateView.setVisibility(View.VISIBLE);
        } else {
            teacherCreateView.setVisibility(View.GONE);
        }
    }

    private void refreshData() {
        getPageHelper().clear();
        loadResourceList();
    }

    private void selectSchool(SchoolInfo school) {
        // Compared by reference, so picking the school already shown does nothing and sends no
        // request.
        if (school == currentSchool) {
            return;
        }
        // currentSchool must change before refreshData, because loadResourceList sends its id and
        // the new listener captures it.
        currentSchool = school;
        gridHelper.setSchoolInfo(school);
        showSchoolName(school != null ?
                school.getSchoolName() : getString(R.string.user_no_school));
        refreshData();
    }

    private void showSchoolList(View v) {
        if (schools == null) {
            return;
        }
        List<PopupMenu.PopupMenuData> data = new ArrayList<PopupMenu.PopupMenuData>();
        for (SchoolInfo school : schools) {
            PopupMenu.PopupMenuData item = new PopupMenu.PopupMenuData();
            item.setText(school.getSchoolName());
            data.add(item);
        }
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match schools because the menu items were built from it in the same
                // order.
                selectSchool(schools.get(position));
            }
        };
        schoolPopupMenu = new PopupMenu(getActivity(), listener, data);
        // The drop-down sits 10 density-independent units below the view, which is 20 pixels at
        // density 2.0.
        schoolPopupMenu.showAsDropDown(v, 0, (int) (10 * MyApplication.getDensity()));
    }

    /**
     * Finds the first non-null item whose id equals resId and adds one to its read count, so 7
     * becomes 8, without sending any request, and update() then redraws the grid. An empty id or
     * an empty adapter ends it early.
     */
    private void updateReaderNumber(String resId) {
        if (TextUtils.isEmpty(resId)) {
            return;
        }

        AdapterViewHelper adapterViewHelper = getCurrAdapterViewHelper();
        if (adapterViewHelper == null || !adapterViewHelper.hasData()) {
            return;
        }

        // The adapter's items are taken to be NewResourceInfo, as the school resource reply
        // supplies.
        List<NewResourceInfo> resList =
                (List<NewResourceInfo>) adapterViewHelper.getData();
        if (resList != null && resList.size() > 0) {
            for (NewResourceInfo info : resList) {
                if (info == null) {
                    continue;
                }
                String id = info.getId();
                if (TextUtils.isEmpty(id) || !id.equals(resId)) {
                    continue;
                }
                info.setReadNumber(info.getReadNumber() + 1);
                break;
            }
        }
        adapterViewHelper.update();
    }

    protected void createNewResource() {
        // Ignored until the school-list request has finished, and again when there is no current
        // school.
        if (!loaded) {
            return;
        }
        if (currentSchool != null) {
            long currentTime = System.currentTimeMillis();
            String fileName = String.valueOf(currentTime);

            String folderPath = CommonUtils.notesDir;
            final File file = new File(folderPath, fileName);

            String dateStr = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss",currentTime);
            NoteOpenParams noteOpenParams = new NoteOpenParams(file.getPath(), dateStr, 1, 0, null, 1, false);
            // Unlike the personal note, this note carries the current school's id and passes 1
            // instead of 0 as the sixth argument.
            noteOpenParams.schoolId = currentSchool.getSchoolId();
            ActivityNavigator.openNote(getActivity(), noteOpenParams, 10);
        }
    }

    private void loadSchools() {
        // Without a login nothing is requested, so loaded stays false, schools stays null, and
        // both create and switch do nothing.
        if (!isLogin()) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getUserInfo().getMemberId());
        SchoolListDataListener dataListener = new SchoolListDataListener(
                this, AddedSchoolInfoListResult.class);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_ADDED_SCHOOL_LIST_URL, params, dataListener);
    }

    protected void loadResourceList() {
        // No request is possible until a school is current, and the grid loader can call this
        // before the schools arrive.
        if (getUserInfo() == null || currentSchool == null) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", getUserInfo().getMemberId());
        params.put("SchoolId", currentSchool.getSchoolId());
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        SchoolResourceListDataListener dataListener = new SchoolResourceListDataListener(
                this, NewResourceInfoListResult.class);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_SCHOOL_RESOURCE_LIST_URL, params, dataListener);
    }

    private class SchoolListDataListener extends DefaultDataListener<AddedSchoolInfoListResult> {
        final SchoolMomentFragment fragment;

        public SchoolListDataListener(SchoolMomentFragment frag, Class<AddedSchoolInfoListResult> cls) {
            super(cls);
            fragment = frag;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Set here and not in onSuccess, so it does not depend on the reply being usable.
            fragment.loaded = true;
        }

        @Override
        public void onSuccess(String resultJson) {
            if (fragment.getActivity() == null) {
                return;
            }
            super.onSuccess(resultJson);
            AddedSchoolInfoListResult result = getResult();
            if (result != null && result.isSuccess() && result.getModel() != null) {
                // Only a successful reply with a model replaces the school list.
                fragment.applySchoolList(result);
            }
        }
    }

    private class SchoolResourceListDataListener extends DefaultPullToRefreshDataListener<NewResourceInfoListResult> {
        final SchoolMomentFragment fragment;
        final SchoolInfo school;

        public SchoolResourceListDataListener(SchoolMomentFragment frag, Class<NewResourceInfoListResult> cls) {
            super(cls);
            fragment = frag;
            // Captures the school that is current when the request is sent, and onSuccess compares
            // it by reference with the school that is current when the reply comes back.
            school = frag.currentSchool;
        }

        @Override
        public void onSuccess(String resultJson) {
            if (fragment.getActivity() == null || school != fragment.currentSchool) {
                return;
            }
            super.onSuccess(resultJson);
            NewResourceInfoListResult result = getResult();
            if (result != null && result.isSuccess()) {
                if (result.getModel() != null) {
                    fragment.updateResourceListView(result);
                }
            }
        }
    }

    protected void updateResourceListView(NewResourceInfoListResult result) {
        // A reply for a page other than the one being fetched is ignored; a slow reply for a
        // previous school is dropped by its listener, so it cannot overwrite the list after a switch.
        if (!getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            return;
        }

        getPageHelper().getTotalCount();

        List<NewResourceInfo> dataList = result.getModel().getData();
        if (dataList != null && dataList.size() > 0) {
            // The first page replaces what is shown, and later pages append.
            if (getPageHelper().isFetchingFirstPage()) {
                getCurrAdapterViewHelper().clearData();
            }

            getPageHelper().updateByPagerArgs(result.getModel().getPager());
            // Marks the fetched page as current only after data has arrived, so an empty reply
            // does not move the pager.
            getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());

            if (getCurrAdapterViewHelper().hasData()) {
                int lastPosition = getCurrAdapterViewHelper().getData().size();
                // For example, with 12 items shown, position becomes 11, and after appending the
                // grid selects that last old item. An empty list would give 0.
                int position = lastPosition > 0 ? lastPosition - 1 : lastPosition;
                getCurrAdapterViewHelper().getData().addAll(dataList);
                getCurrAdapterView().setSelection(position);
            }
            else {
                getCurrAdapterViewHelper().setData(dataList);
            }
        }
        else {
            if (getPageHelper().isFetchingFirstPage()) {
                getCurrAdapterViewHelper().clearData();
            }
            // An empty first page reports no resources, and an empty later page reports that there
            // is no more data.
            TipsHelper.showToast(getActivity(),
                    getPageHelper().isFetchingFirstPage() ?
                            getString(R.string.no_resource_data) :
                            getString(R.string.no_more_data));
        }
    }
}
