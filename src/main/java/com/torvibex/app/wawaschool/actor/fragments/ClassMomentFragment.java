/*
 * Shows a grid of resources posted to one class, with a popup for switching class and a button
 * that starts a new note for that class. On start it sends the member's id and roles to fetch
 * schools and classes. SchoolListRefreshListener hands that result to updateViews, which keeps the
 * type-0 classes, makes the first one current and starts a paged resource load.
 * ResourceListRefreshListener passes each page to updateResourceListView, which fills the grid
 * adapter. currentClass is the shared state that loading, creating and popup picks all depend on,
 * and creating also waits for classListLoaded. Returning from a note screen bumps a read count or
 * reloads, depending on static flags set by the note activities.
 */
package com.torvibex.app.wawaschool.actor.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvibex.app.wawaschool.Note.MediaPaperActivity;
import com.torvibex.app.wawaschool.Note.OnlineMediaPaperActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.ActivityNavigator;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.common.TextViewStyles;
import com.torvibex.app.wawaschool.common.ToastUtils;
import com.torvibex.app.wawaschool.exam.ResourceGridController;
import com.torvibex.app.wawaschool.fragment.ClassResourceListBaseFragment;
import com.torvibex.app.wawaschool.fragment.ContactsListFragment;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.ContactsClassInfo;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolInfo;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolListResult;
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

public class ClassMomentFragment extends ContactsListFragment {
    private TextView moreClassesButton;
    private TextView classTitleView;
    private TextView createButton;
    /**
     * Every class of type 0 across all returned schools, in response order; replaced on each
     * updateViews call.
     */
    private List<ContactsClassInfo> classList;
    private PopupMenu classMenu;
    /**
     * The classes actually shown in the popup, kept index-aligned with its entries so that a
     * tapped position maps back to the right class.
     */
    private List<ContactsClassInfo> popupClassList;
    /**
     * Class whose resources are shown and for which new notes are created; it is null until
     * updateViews finds at least one class, and loadResourceList does nothing while it is null.
     */
    private ContactsClassInfo currentClass;
    private ResourceGridController gridHelper;
    /**
     * Package-private so SchoolListRefreshListener.onFinish can set it once the school request
     * ends; createNewResource does nothing before then.
     */
    boolean classListLoaded = false;
    /**
     * Id of the resource last selected in the grid, used after returning from the reader to bump
     * its read count locally.
     */
    private String pendingResourceId = null;

    /**
     * Position indexes the classes listed in the popup. Taps are ignored until a class has been selected, and
     * re-picking the current class does not reload.
     */
    private AdapterView.OnItemClickListener classItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // popupClassList is rebuilt just before each popup is built, so the position refers to
            // the list behind the menu currently shown.
            ContactsClassInfo classInfo = popupClassList.get(position);

            if (classInfo != null) {
                if (classInfo.getClassId() == null || currentClass == null) {
                    return;
                }
                if (classInfo.getClassId().equals(currentClass.getClassId())) {
                    return;
                }
                // Switching class goes through refreshData, which resets paging before loading the
                // new class's resources.
                currentClass = classInfo;
                if (currentClass != null) {
                    showClassTitle(currentClass != null ? currentClass.getClassMailName() : getString(R.string.all_students));
                    refreshData();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.class_moment_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // The school request runs only after the views exist, because updateViews writes to
        // moreClassesButton, the title view and gridHelper.
        loadClass();
    }

    private void initViews() {
        initNormalView();
        initGirdView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is dismissed on pause so that it does not outlive the visible fragment.
        if (classMenu != null) {
            classMenu.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code bumps the read count; OnlineMediaPaperActivity's static changed
        // flag is cleared before refreshing so that one change triggers only one reload.
        if (requestCode == 50) {
            updateReaderNumber(pendingResourceId);
            if (OnlineMediaPaperActivity.hasContentChanged()) {
                OnlineMediaPaperActivity.setHasContentChanged(false);
                refreshData();
            }
        }
        // Checked for every request code: a note sent from MediaPaperActivity sets the shared
        // created flag and reloads this grid, and its own flag is cleared first.
        if (MediaPaperActivity.hasResourceSended()) {
            MediaPaperActivity.setHasResourceSended(false);
            setResourceCreated(true);
            refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.right_image:
                createNewResource();
                break;
            case R.id.btn_classes:
                // 班级选择
                showMoreClasses(getActivity(),classItemClickListener, v);
                break;
            default:
                break;
        }
    }

    private void createNewResource() {
        // Creation waits until the class request has finished; until then a tap does nothing and
        // shows no message.
        if (!classListLoaded) {
            return;
        }
        if (currentClass == null) {
            ToastUtils.showToastResShort(getActivity(), R.string.select_class_tip);
            return;
        }
        // The note folder under CommonUtils.notesDir is named by the current millisecond count,
        // and the same instant is formatted as the creation time.
        long timeMillis = System.currentTimeMillis();
        File savePath = new File(CommonUtils.notesDir, String.valueOf(timeMillis));
        String createTime = DateUtils.formatDate("yyyy-MM-dd HH:mm:ss", timeMillis);
        NoteOpenParams noteParams = new NoteOpenParams(savePath.getPath(), createTime, 1, 0, null, 3, false);
        noteParams.schoolId = currentClass.getLQ_SchoolId();
        noteParams.classId = currentClass.getClassId();
        // transferType(3) returns 7, so shareType becomes 7 and the note screen opens with request
        // code 10; an argument with no mapping would return -1 and open nothing.
        int scopeType = transferType(3);
        if (scopeType > 0) {
            noteParams.shareType = scopeType;
            ActivityNavigator.openNewNote(getActivity(), noteParams, 10);
        }
    }

    private void initGirdView() {
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        gridHelper = new ResourceGridController(getActivity(), gridView);
        // The grid controller calls back here when it needs data, so grid paging and refreshData
        // share loadResourceList.
        gridHelper.setDataLoader(new ResourceGridController.DataLoader() {
            @Override
            public void loadData() {
                loadResourceList();
            }
        });
        gridHelper.setResourceSelectListener(new ResourceGridController.ResourceSelectListener() {
            @Override
            public void onResourceSelected(String id) {
                // Only stored here; onActivityResult reads it when the reader returns.
                pendingResourceId = id;
            }
        });
        // Registers the controller's adapter as the current one, which updateReaderNumber and
        // updateResourceListView later fetch through getCurrAdapterViewHelper.
        setCurrAdapterViewHelper(gridView, gridHelper.createAdapterHelper());
    }

    private void initNormalView() {
        // 班级
        classTitleView = (TextView) findViewById(R.id.tv_class_name);
        // The title stays hidden until showClassTitle runs after the class request is handled.
        if (classTitleView != null) {
            classTitleView.setVisibility(View.INVISIBLE);
            TextViewStyles.applyStyleHighlight(classTitleView);
        }

        findViewById(R.id.right_image).setOnClickListener(this);
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_to_refresh_view));

        // Shown or hidden later by updateViews, depending on whether more than one class exists.
        moreClassesButton = (TextView) findViewById(R.id.btn_classes);
        if (moreClassesButton != null) {
            moreClassesButton.setText(getString(R.string.class_select));
            moreClassesButton.setOnClickListener(this);
        }

        createButton = (TextView) findViewById(R.id.right_image);
        createButton.setOnClickListener(this);
        createButton.setVisibility(View.VISIBLE);
    }

    private void loadClass() {
        // Without a login or user info no request is sent, so classListLoaded stays false and
        // creating a note stays disabled.
        if (!isLogin()) {
            return;
        }

        if (getUserInfo() == null) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("MemberId", getUserInfo().getMemberId());
        params.put("Role", getUserInfo().getRoles());

        // The result goes to SchoolListRefreshListener, which caches it and calls updateViews, or
        // falls back to the cached copy on error.
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.LOAD_SCHOOL_CLASS_LIST_URL, params, new SchoolListRefreshListener(this, ContactsSchoolListResult.class));
    }

    //转换为学校信息
    private SchoolInfo toSchoolInfo(ContactsSchoolInfo contactsSchoolInfo) {
        // Besides building the object, this hands the school name and logo to the grid controller
        // before returning it.
        if (contactsSchoolInfo != null) {
            SchoolInfo schoolInfo = new SchoolInfo();
            schoolInfo.setSchoolName(contactsSchoolInfo.getSchoolName());
            schoolInfo.setSchoolLogo(contactsSchoolInfo.getLogoUrl());
            gridHelper.setSchoolInfo(schoolInfo);
            return schoolInfo;
        }
        return null;
    }

    public static void setResourceCreated(boolean resourceCreated) {
        // The flag is static, so every ClassResourceListBaseFragment sees it, not just this
        // screen.
        ClassResourceListBaseFragment.hasCreatedResource = resourceCreated;
    }

    private void showClassTitle(String classTitle) {
        classTitleView.setVisibility(View.VISIBLE);
        classTitleView.setText(classTitle);
    }

    private void refreshData() {
        // Resets paging state before the request, since loadResourceList takes its Pager arguments
        // from the page helper.
        getPageHelper().clear();
        loadResourceList();
    }

    private void showMoreClasses(Activity context,AdapterView.OnItemClickListener listener,View v) {
        List<PopupMenu.PopupMenuData> popupDatas = new ArrayList<PopupMenu.PopupMenuData>();
        // With no classes loaded, the popup is not shown.
        if (classList == null || classList.size() == 0) {
            return;
        }
        popupClassList = new ArrayList<ContactsClassInfo>();
        // Null classes and classes without a name are left out of both lists together; for
        // classList [A, null, C] the menu shows A and C, and position 1 maps to C.
        for (int i = 0; i < classList.size(); i++) {
            PopupMenu.PopupMenuData data = new PopupMenu.PopupMenuData();
            if (classList.get(i) != null && !TextUtils.isEmpty(classList.get(i).getClassMailName())) {
                data.setText(classList.get(i).getClassMailName());
                popupDatas.add(data);
                popupClassList.add(classList.get(i));
            }
        }
        classMenu = new PopupMenu(context, listener, popupDatas);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        classMenu.showAsDropDown(v);
        classMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private int transferType(int currScopeType) {
        // Maps 1 to 6, 2 to 5, 3 to 7 and 4 to 8; any other input gives -1, which
        // createNewResource treats as no share type.
        int type = -1;
        switch (currScopeType) {
            case 1 :
                type = 6;
                break;
            case 2 :
                type = 5;
                break;
            case 3 :
                type = 7;
                break;
            case 4 :
                type = 8;
                break;
            default:
                break;
        }
        return type;
    }

    private void updateReaderNumber(String resId) {
        // Nothing to update when no resource was selected before the reader opened.
        if(TextUtils.isEmpty(resId)){
            return;
        }
        AdapterViewHelper helper = getCurrAdapterViewHelper();
        if(helper != null && helper.hasData()){
            @SuppressWarnings("unchecked")
            List<NewResourceInfo> data = (List<NewResourceInfo>) helper.getData();
            if(data != null && data.size() > 0){
                String id = null;
                for(NewResourceInfo resourceInfo : data){
                    if(resourceInfo == null){
                        continue;
                    }
                    id = resourceInfo.getId();
                    if(TextUtils.isEmpty(id)){
                        continue;
                    }
                    // Only the first entry with the matching id changes; for example, a read count
                    // of 4 becomes 5 without any server request.
                    if(id.equals(resId)){
                        int count = resourceInfo.getReadNumber();
                        count++;
                        resourceInfo.setReadNumber(count);
                        break;
                    }
                }
            }
            // The adapter is redrawn whether or not a match was found.
            helper.update();
        }
    }

    /**
     * Package-private so SchoolListRefreshListener can call it; it expects a result already
     * checked for success and a non-null model.
     */
    final void updateViews(ContactsSchoolListResult result) {
        ContactsSchoolListResult.ContactsSchoolListModel data = result.getModel();
        List<ContactsSchoolInfo> schoolList = data.getSchoolList();
        List<ContactsClassInfo> classInfoList = null;
        CommonUtils.removeOnlineContacts(schoolList, false);
        // With no schools, the previous class, if any, is kept and no resource load starts.
        if (schoolList == null || schoolList.size() <= 0) {
            TipsHelper.showToast(getActivity(), getString(R.string.promp_no_resource_new));
            showClassTitle(currentClass != null ? currentClass.getClassMailName() : getString(R.string.all_students));
            return;
        }
        // Only the first school's name and logo are shown in the grid, even when classes come from
        // several schools.
        SchoolInfo schoolInfo = toSchoolInfo(schoolList.get(0));
        if (schoolInfo != null) {
            gridHelper.setSchoolInfo(schoolInfo);
        }
        classInfoList = new ArrayList<ContactsClassInfo>();
        // Classes from every school are merged, and only those of type 0 are kept.
        for (ContactsSchoolInfo contactsSchoolInfo : schoolList) {
            if (contactsSchoolInfo.getClassMailList() != null && contactsSchoolInfo.getClassMailList().size() > 0) {
                for (ContactsClassInfo classInfo : contactsSchoolInfo.getClassMailList()) {
                    if (classInfo.getType() == 0) {
                        //筛选班级
                        classInfoList.add(classInfo);
                    }
                }

            }
        }
        classList = classInfoList;
        // The class selector is shown only when there is more than one class to switch to.
        if (classList != null && classList.size() > 1) {
            moreClassesButton.setVisibility(View.VISIBLE);
        } else {
            moreClassesButton.setVisibility(View.GONE);
        }

        // Each update, including one from the cached fallback, resets the current class to the
        // first one and reloads from the start.
        if (classList != null && classList.size() > 0) {
            currentClass = classList.get(0);
            refreshData();
        }
        showClassTitle(currentClass != null ? currentClass.getClassMailName() : getString(R.string.all_students));
    }

    protected void loadResourceList() {
        // With no class yet no request is sent; updateViews triggers the first load once a class
        // is chosen.
        if (getUserInfo() == null || currentClass == null) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ByType", 1);
        params.put("ClassId", currentClass.getClassId());
        params.put("ActionType", 3);
        params.put("MemberId", getUserInfo().getMemberId());
        // Pager comes from the page helper, so the same method serves both a fresh load after
        // refreshData and fetches of further pages.
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        // ResourceListRefreshListener hands a successful response back to updateResourceListView.
        DefaultPullToRefreshDataListener<NewResourceInfoListResult> listener = new ResourceListRefreshListener(
                this, NewResourceInfoListResult.class);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.LOAD_CLASS_RESOURCE_LIST_URL, params,
                listener);
    }

    protected void updateResourceListView(NewResourceInfoListResult result) {
        // A response is used only if its pager matches the page being fetched, so a late reply for
        // another page is dropped.
        if (getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            getPageHelper().getTotalCount();
            List<NewResourceInfo> list = result
                    .getModel().getData();
            if (list != null && list.size() > 0) {
                // A first page replaces the grid contents; later pages are appended.
                if (getPageHelper().isFetchingFirstPage()) {
                    getCurrAdapterViewHelper().clearData();
                }
                // The current page index advances only when the page brought items.
                getPageHelper().updateByPagerArgs(result.getModel().getPager());
                getPageHelper().setCurrPageIndex(
                        getPageHelper().getFetchingPageIndex());
                // When appending, the selection moves to the previous last item: with 20 items
                // shown, index 19 is selected after the new page is added, which keeps the view
                // where the user was.
                if (getCurrAdapterViewHelper().hasData()) {
                    int lastVisibleIndex = getCurrAdapterViewHelper()
                            .getData().size();
                    if (lastVisibleIndex > 0) {
                        lastVisibleIndex--;
                    }

                    getCurrAdapterViewHelper().getData()
                            .addAll(list);
                    getCurrAdapterView().setSelection(lastVisibleIndex);
                } else {
                    getCurrAdapterViewHelper().setData(list);
                }
            } else {
                // An empty first page empties the grid and says there are no resources; an empty
                // later page only says there are no more.
                if (getPageHelper().isFetchingFirstPage()) {
                    getCurrAdapterViewHelper().clearData();
                    TipsHelper.showToast(getActivity(),
                            getString(R.string.promp_no_resource_new));
                } else {
                    TipsHelper.showToast(getActivity(),
                            getString(R.string.promp_no_more_resource_new));
                }
            }
        }
    }
}
