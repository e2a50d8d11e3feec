/*
 * Shows a teacher's homework list for one selected school and class. When the activity is created,
 * the fragment builds its views and posts a school-list request. SchoolListPullListener fills
 * infoList and calls updateView, which restores the saved school and class marks or falls back to
 * the first entries. updateClassData then sets the title, classId and isHeadMaster, and
 * refreshData posts the homework-list request, whose pages come back through
 * HomeworkListPullListener into updateResourceListView. Deleting an item or marking it read sends
 * further POSTs, and their replies patch the adapter's list in place instead of reloading it.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvibex.app.wawaschool.HomeworkPickerActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.TodayHomeworkActivity;
import com.torvibex.app.wawaschool.common.HomeworkMarkStore;
import com.torvibex.app.wawaschool.common.HomeworkNavigator;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.fragment.resource.HomeworkResourceAdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.ContactsClassInfo;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolInfo;
import com.torvibex.app.wawaschool.pojo.ContactsSchoolListResult;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;
import com.torvibex.app.wawaschool.pojo.HomeworkListResult;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.ScreenStudyTaskPopWindow;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherHomeworkListTabFragment extends ContactsListFragment {

    public static final String TAG = TeacherHomeworkListTabFragment.class.getSimpleName();

    /**
     * Package-visible so SchoolListPullListener can assign it. It stays null until the school list
     * arrives, and is then read by updateView, updateClassData and the switch popup.
     */
    List<ContactsSchoolInfo> infoList;
    /**
     * Classes of the currently selected school, chosen in updateView. updateClassData uses the
     * size of this list to decide whether the switch button shows.
     */
    private List<ContactsClassInfo> classInfos = null;
    /**
     * Only ever set to 0, by loadIntentData. loadCommonData still branches on the values 0, 1 and
     * 2.
     */
    private int roleType;
    /**
     * Starts false and is copied from the selected class in updateClassData. The adapter helper
     * gets it in initViews, before any class is chosen, so the helper receives false.
     */
    private boolean isHeadMaster;
    private String schoolId;
    private String childId;
    private String classId;
    private TextView titleTextV;
    private ContactsClassInfo classInfo;
    private TextView rightTextV;
    private String sortStudentId;
    private UserInfo userInfo;

    /**
     * Reads this package's label from the package manager; loadJoinClass sends it as AppId.
     * getActivity() is dereferenced, so the fragment must be attached when this runs.
     */
    public String getApplicationName() {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = getActivity().getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        return applicationName;
    }

    /**
     * Clears the page helper first, so the request that follows asks for the first page and its
     * reply replaces the adapter data instead of being appended.
     */
    public void refreshData() {
        getPageHelper().clear();
        loadViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIntentData();
        initViews();
        loadJoinClass();
    }

    private void loadIntentData() {
        roleType = 0;
    }

    private void initViews() {
        titleTextV = (TextView) findViewById(R.id.title_text);
        rightTextV = (TextView) findViewById(R.id.action1_text);
        // The title's right-hand text opens the school/class switch popup, through onClick.
        rightTextV.setOnClickListener(this);
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        titleLayout.setVisibility(View.VISIBLE);
        TextView todayHomeworkView = (TextView) findViewById(R.id.today_homework_tv);
        todayHomeworkView.setOnClickListener(this);
        TextView contactsView = (TextView) findViewById(R.id.homework_picker_tv);
        contactsView.setOnClickListener(this);

        PullToRefreshView pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        setPullToRefreshView(pullToRefreshView);

        // The adapter helper is installed only if the layout has this list. Its overrides send
        // loading, row clicks and read-state updates back to fragment methods.
        SlideListView pullToRefreshListView = (SlideListView) findViewById(R.id.pull_refresh_list);
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setSlideMode(SlideListView.SlideMode.NONE);
            setCurrAdapterViewHelper(pullToRefreshListView,
                    new HomeworkResourceAdapterViewHelper(getActivity(),
                            pullToRefreshListView, roleType,
                            getMemeberId(), isHeadMaster) {
                        @Override
                        protected void UpdateStudentIsRead(String taskId, String studentId, String taskType) {
                            updateStudentReadState(taskId, studentId, taskType);
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            // Links each row view to its HomeworkListInfo through a ViewHolder
                            // tag, reusing the holder of a recycled view. onItemClick reads that
                            // tag back.
                            View view = super.getView(position, convertView, parent);

                            final HomeworkListInfo info = getDataAdapter().getItem(position);
                            if (info != null) {
                                ViewHolder<HomeworkListInfo> holder
                                        = (ViewHolder<HomeworkListInfo>) view.getTag();
                                if (holder == null) {
                                    holder = new ViewHolder<>();
                                }
                                holder.data = info;
                                View deleteBtn = view.findViewById(R.id.delete_btn);
                                if (deleteBtn != null) {
                                    // The listener captures this row's info, so confirming the
                                    // dialog deletes exactly the item shown in the row.
                                    deleteBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showDeleteDialog(info);
                                        }
                                    });
                                }
                                view.setTag(holder);
                            }
                            return view;
                        }

                        @Override
                        public void loadData() {
                            loadCommonData();
                        }

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            final ViewHolder<HomeworkListInfo> holder
                                    = (ViewHolder<HomeworkListInfo>) view.getTag();
                            // A row without a holder tag is one whose item was null when it was
                            // drawn, so there is nothing to open.
                            if (holder == null) {
                                return;
                            }
                            HomeworkListInfo item = holder.data;
                            HomeworkNavigator.openHomeworkDetails(TeacherHomeworkListTabFragment.this.getActivity(),
                                    item, TeacherHomeworkListTabFragment.this.roleType,
                                    TeacherHomeworkListTabFragment.this.isHeadMaster, getMemeberId(),
                                    sortStudentId, childId, userInfo, false);
                            super.onItemClick(parent, view, position, id);
                        }

                        @Override
                        protected void updateReadStatus(String taskId, String studentId) {
                            updateReadState(taskId, studentId);
                        }
                    });
        }
    }

    /**
     * The message is formatted with the task title. Cancel only dismisses the dialog; confirm
     * dismisses it and then sends the delete request.
     */
    private void showDeleteDialog(final HomeworkListInfo info) {
        ContactsMessageDialog deleteDialog = new ContactsMessageDialog(getActivity(),
                null, getString(R.string.delete_confirm_msg, info.getTaskTitle()),
                getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        },getString(R.string.confirm),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteItem(info);
            }
        });
        deleteDialog.show();
    }

    /**
     * Builds the homework-list POST. With roleType 0, the keys sent are SchoolId, ClassId,
     * RoleType (left out when convertOrientationIndex returns -1), SearchTime "", TaskCreateId "",
     * Version 1 and Pager. SchoolId and ClassId are null if no school or class has been picked
     * yet. Error tips are turned off, so a failed fetch shows nothing from the listener.
     */
    private void loadCommonData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SchoolId", schoolId);
        params.put("ClassId", classId);

        int role_type = CommonUtils.convertOrientationIndex(roleType);
        if (role_type != -1) {
            params.put("RoleType", role_type);
        }

        // A roleType of 1 sends the member's own id as StudentId. A roleType of 2 sends childId,
        // but only when it is set.
        if (roleType == 1) {
            params.put("StudentId", getMemeberId());
        } else if (roleType == 2) {
            if (childId != null) params.put("StudentId", childId);
        }

        params.put("SearchTime", "");
        if (roleType == 0
                || roleType == 1
                || roleType == 2) {
            params.put("TaskCreateId", "");
        }
        params.put("Version", 1);
        // The pager arguments come from the page helper's page currently being fetched.
        // updateResourceListView later compares the reply's pager against that same page.
        params.put("Pager", getPageHelper().getFetchingPagerArgs());

        RequestHelper.RequestListener<HomeworkListResult> requestListener =
                new HomeworkListPullListener(this, HomeworkListResult.class);
        requestListener.setShowErrorTips(false);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.HOMEWORK_LIST_URL, params, requestListener);
    }

    /**
     * Starts setup by fetching the user's schools. Without user info it returns silently, so
     * infoList stays null and no homework request is ever sent. AppId is added only when the app
     * label is non-empty. The loading indicator is shown while the request runs.
     */
    private void loadJoinClass() {
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("MemberId", userInfo.getMemberId());
        params.put("Role", 0);
        String appName = getApplicationName();
        if (!TextUtils.isEmpty(appName)) {
            params.put("AppId", appName);
        }
        params.put("KeyWords", "");
        RequestHelper.RequestListener<ContactsSchoolListResult> requestListener =
                new SchoolListPullListener(this, ContactsSchoolListResult.class);
        requestListener.setShowLoading(true);
        postRequest(ApiUrls.SCHOOL_LIST_BY_ROLE_URL, params, requestListener);
    }

    /**
     * Anchors a popup under the switch text that lists infoList. Picking a school only stores the
     * school and its mark. The list refreshes only when a class is picked.
     */
    private void popChangePopWindow() {
        ScreenStudyTaskPopWindow popWindow = new ScreenStudyTaskPopWindow(getContext(), infoList,
                object -> {
                    onSchoolSelected(object);

                }, object -> {
            onClassSelected(object);
        });
        popWindow.showAsDropDown(rightTextV);
    }

    /**
     * The school callback delivers a String id. Saving the mark per member lets the next
     * updateView restore this school.
     */
    private void onSchoolSelected(Object object) {
        schoolId = (String) object;
        HomeworkMarkStore.saveSchoolMark(getActivity(), getMemeberId(), schoolId, "extra_homework_mark_school_id");
    }

    /**
     * Saves the picked class's id as the class mark, then updateClassData retitles and reloads the
     * list.
     */
    private void onClassSelected(Object object) {
        classInfo = (ContactsClassInfo) object;
        HomeworkMarkStore.saveClassMark(getActivity(), getMemeberId(), classInfo.getClassId(),
                "extra_homework_mark_class_id");
        updateClassData();
    }

    private void updateClassData() {
        // && binds tighter than ||, so the switch shows when the current school has more than one
        // class or there is more than one school. For example, one school with three classes shows
        // it, two schools with one class each show it, and one school with one class hides it.
        if (classInfos != null && classInfos.size() > 1 || infoList.size() > 1) {
            rightTextV.setVisibility(View.VISIBLE);
            rightTextV.setText(getString(R.string.switch_txt));
        } else {
            rightTextV.setVisibility(View.GONE);
        }

        // With no class selected, the title, classId and isHeadMaster keep their old values, but
        // the list is still reloaded.
        if (classInfo != null) {
            titleTextV.setText(classInfo.getClassMailName());
            classId = classInfo.getClassId();
            isHeadMaster = classInfo.isHeadTeacher();
        }
        refreshData();
    }

    /**
     * Handles one page of homework replies.
     */
    final void updateResourceListView(HomeworkListResult result) {
        // A reply for a page other than the one being fetched is stale and is ignored.
        if (!getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            return;
        }
        List<HomeworkListInfo> list = result.getModel().getData();
        if (list != null && list.size() > 0) {
            // On a first-page reply the old rows are cleared here. So hasData below is false, and
            // the page goes through setData instead of being appended.
            if (getPageHelper().isFetchingFirstPage()) {
                getCurrAdapterViewHelper().clearData();
            }
            getPageHelper().updateByPagerArgs(result.getModel().getPager());
            // The current page index moves up to the fetched page only when the reply had items.
            getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
            if (getCurrAdapterViewHelper().hasData()) {
                // Records the last old row so the list stays where the user was. With 20 rows
                // already shown, the selection goes to index 19 after appending.
                int lastVisiblePosition = getCurrAdapterViewHelper().getData().size();
                if (lastVisiblePosition>0) {
                    lastVisiblePosition=lastVisiblePosition-1;
                }
                // The emptiness check above used the unfiltered list. A page whose items are all
                // removed by the filter still advances the page index.
                List<HomeworkListInfo> homeworkListInfos = CommonUtils.filterHomeworkByTaskType(list);
                getCurrAdapterViewHelper().getData().addAll(homeworkListInfos);
                getCurrAdapterView().setSelection(lastVisiblePosition);
                // Points the reply's model at the adapter's full list, not just this page.
                result.getModel().setData((getCurrAdapterViewHelper().getData()));
            } else {
                getCurrAdapterViewHelper().setData(CommonUtils.filterHomeworkByTaskType(list));
            }
        } else {
            //No data
            if (getPageHelper().isFetchingFirstPage()) {
                getCurrAdapterViewHelper().clearData();
                TipsHelper.showToast(getActivity(), getString(R.string.no_homework_to_receive));
            } else {
                TipsHelper.showToast(getActivity(), getString(R.string.all_data_loaded_tips));
            }
        }

    }

    /**
     * Chooses the school and class from infoList. If the saved school mark matches a school, that
     * school's classes are used, and the saved class mark picks the class, or the first class if
     * there is no mark. If the school mark matches nothing, the first school and its first class
     * are used. If a saved class id matches none of the classes, classInfo keeps its previous
     * value, which is null on first load. An empty infoList changes nothing and sends no homework
     * request.
     */
    final void updateView() {
        if (infoList != null && infoList.size() > 0) {
            String schoolIdByReadMark = HomeworkMarkStore.getSchoolMark(getActivity(), getMemeberId(), "extra_homework_mark_school_id");
            String classIdByReadMark = HomeworkMarkStore.getClassMark(getActivity(), getMemeberId(), "extra_homework_mark_class_id");
            boolean found = false;

            // Only the first school whose id equals the saved mark is taken; an empty mark never
            // matches.
            for (int j = 0; j < infoList.size(); j++) {
                ContactsSchoolInfo schoolInfo = infoList.get(j);
                if (!TextUtils.isEmpty(schoolIdByReadMark) && TextUtils.equals(schoolIdByReadMark, schoolInfo.getSchoolId())) {
                    classInfos = infoList.get(j).getClassMailList();
                    found = true;
                    break;
                }
            }

            if (!found) {
                schoolId = infoList.get(0).getSchoolId();
                classInfos = infoList.get(0).getClassMailList();
                if (classInfos != null && classInfos.size() > 0) {
                    classInfo = classInfos.get(0);
                }
            } else {
                schoolId = schoolIdByReadMark;
                if (classInfos != null && classInfos.size() > 0) {
                    boolean classFound = false;
                    if (!TextUtils.isEmpty(classIdByReadMark)) {
                        for (int i = 0; i < classInfos.size(); i++) {
                            ContactsClassInfo info = classInfos.get(i);
                            if (TextUtils.equals(classIdByReadMark, info.getClassId())) {
                                classFound = true;
                                classInfo = classInfos.get(i);
                                break;
                            }
                        }
                        // Both branches call updateClassData and return, which is the same as
                        // reaching the call at the end of the method.
                        if (!classFound) {
                            updateClassData();
                            return;
                        } else {
                            updateClassData();
                            return;
                        }
                    } else {
                        classInfo = classInfos.get(0);
                    }
                }
            }
            updateClassData();
        }
    }

    /**
     * Opens today's homework for the current school and class, but only once both are chosen;
     * otherwise the click does nothing. The activity is started for a result with request code
     * 608.
     */
    private void enterTodayHomeworkActivity() {
        if (!TextUtils.isEmpty(schoolId) && classInfo != null) {
            Intent intent = new Intent(getActivity(), TodayHomeworkActivity.class);
            intent.putExtra(Constants.EXTRA_ROLE_TYPE, roleType);
            intent.putExtra(Constants.EXTRA_SCHOOL_ID, schoolId);
            intent.putExtra(Constants.EXTRA_CLASS_ID, classId);
            intent.putExtra(Constants.EXTRA_IS_HEAD_MASTER, isHeadMaster);
            startActivityForResult(intent, 608);
        }
    }

    /**
     * Opens the homework picker with mode 1 for the current school and class, again only once both
     * are chosen. It is started with request code 708.
     */
    private void enterHomeworkPickerActivity() {
        if (!TextUtils.isEmpty(schoolId) && classInfo != null) {
            Intent intent = new Intent(getActivity(), HomeworkPickerActivity.class);
            intent.putExtra("roleType", roleType);
            intent.putExtra(Constants.EXTRA_CLASS_ID, classId);
            intent.putExtra(Constants.EXTRA_SCHOOL_ID, schoolId);
            intent.putExtra(Constants.EXTRA_IS_HEAD_MASTER, isHeadMaster);
            intent.putExtra("mode", 1);
            startActivityForResult(intent, 708);
        }
    }

    private void loadViews() {
        loadCommonData();
    }

    /**
     * Marks a student as having read a task, sending the task type as well. On success, the first
     * adapter item with a matching taskId is flagged as read and the list is redrawn, without
     * fetching again.
     */
    private void updateStudentReadState(String taskId, String studentId, String taskType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("TaskId", taskId);
        params.put("StudentId", studentId);
        params.put("TaskType", taskType);
        RequestHelper.RequestListener<DataModelResult> requestListener =
                new RequestHelper.RequestDataResultListener<DataModelResult>(getActivity(), DataModelResult.class) {
                    @Override
                    public void onSuccess(String result) {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onSuccess(result);
                        if (getResult() != null && getResult().isSuccess()) {
                            if (getCurrAdapterViewHelper().hasData()){
                                for (HomeworkListInfo info:(List<HomeworkListInfo>) getCurrAdapterViewHelper().getData()) {
                                    if (info.getTaskId().equals(taskId)){
                                        info.setStudentIsRead(true);
                                        break;
                                    }
                                }
                                getCurrAdapterViewHelper().update();
                            }
                        }
                    }
                };
        requestListener.setShowLoading(true);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.UPDATE_STUDENT_READ_STATE_URL, params, requestListener);
    }

    /**
     * Deletes the task on the server. On success, the same item object is removed from the
     * adapter's list and the list is redrawn without reloading, so the page helper's state is left
     * unchanged.
     */
    private void deleteItem(final HomeworkListInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("TaskCreateId", info.getTaskCreateId());
        params.put("TaskId", info.getTaskId());

        RequestHelper.RequestListener<DataModelResult> listener = new RequestHelper.RequestDataResultListener<DataModelResult>(getActivity(),
                DataModelResult.class) {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null)
                    return;
                super.onSuccess(response);
                if (getResult() != null && getResult().isSuccess()) {
                    TipsHelper.showToast(getActivity(), R.string.delete_successfully);
                    getCurrAdapterViewHelper().getData().remove(info);
                    getCurrAdapterViewHelper().update();

                }
            }
        };
        listener.setShowLoading(true);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.DELETE_HOMEWORK_URL, params, listener);

    }

    /**
     * Does the same as updateStudentReadState, but without a TaskType and against a different URL.
     * The success path again updates only the first item with a matching taskId.
     */
    private void updateReadState(String taskId, String studentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("TaskId", taskId);
        params.put("StudentId", studentId);

        RequestHelper.RequestListener<DataModelResult> listener = new RequestHelper.RequestDataResultListener<DataModelResult>(getActivity(),
                DataModelResult.class) {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null)
                    return;
                super.onSuccess(response);
                if (getResult() != null && getResult().isSuccess()) {
                    if (getCurrAdapterViewHelper().hasData()) {
                        for (HomeworkListInfo info : (List<HomeworkListInfo>) getCurrAdapterViewHelper().getData()) {
                            if (info.getTaskId().equals(taskId)) {
                                info.setStudentIsRead(true);
                                break;
                            }
                        }
                        getCurrAdapterViewHelper().update();
                    }
                }
            }
        };
        listener.setShowLoading(true);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.UPDATE_READ_STATE_URL, params, listener);

    }

    @Override
    public void onClick(View v) {
        // The three ids handled here were registered in initViews; any other id goes to the base
        // fragment.
        int viewId = v.getId();
        if (viewId == R.id.action1_text) {
            popChangePopWindow();
        } else if (viewId == R.id.today_homework_tv) {
            enterTodayHomeworkActivity();
        } else if (viewId == R.id.homework_picker_tv) {
            enterHomeworkPickerActivity();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. Its children are looked up later, in initViews during
        // onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_teacher_homework_list, null);
        return view;
    }

    /**
     * Keys for the intent extras this fragment puts when starting the today-homework and picker
     * activities.
     */
    public interface Constants {
        String EXTRA_CHANNEL_TYPE = "channelType";
        String EXTRA_IS_HEAD_MASTER = "isHeadMaster";
        String EXTRA_ROLE_TYPE = "role_type";
        String EXTRA_CLASS_ID = "classId";
        String EXTRA_IS_TEACHER = "isTeacher";
        String EXTRA_SCHOOL_ID = "schoolId";
    }
}
