/*
 * Fetches one page at a time of homework tasks for a school and class, using the current date and
 * role-dependent arguments, and shows them in a list whose rows can be opened or deleted.
 * onActivityCreated runs initViews, which reads the arguments into fields and installs an adapter
 * helper, and then refreshData, which resets paging and posts the list request.
 * HomeworkListResultListener hands each reply to updateResourceListView, which replaces or extends
 * the helper's data. Row taps start other screens for result, and onActivityResult reloads only
 * when the returning screen's static commented flag was set, clearing that flag as it copies it
 * into this class's own static flag.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.HomeworkCommitActivity;
import com.torvibex.app.wawaschool.Note.OnlineMediaPaperActivity;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.SchoolSpaceActivity;
import com.torvibex.app.wawaschool.TopicDiscussionActivity;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.CourseOpener;
import com.torvibex.app.wawaschool.common.DateUtils;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.fragment.resource.HomeworkResourceAdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;
import com.torvibex.app.wawaschool.pojo.HomeworkListResult;
import com.torvibex.app.wawaschool.pojo.LookResDto;
import com.torvibex.app.wawaschool.pojo.SchoolInfo;
import com.torvibex.app.wawaschool.pojo.StudyTaskInfo;
import com.torvibex.app.wawaschool.pojo.UserInfo;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayHomeworkListFragment extends ContactsListFragment {

    public static final String TAG = TodayHomeworkListFragment.class.getSimpleName();

    /**
     * isHeadMaster, roleType, classId and schoolId are filled only from the fragment arguments in
     * initViews; when there are no arguments they keep their Java defaults of false, 0 and null.
     */
    private boolean isHeadMaster;
    private int roleType;
    private String classId;
    private String childId;
    private String schoolId;
    private String sortStudentId;
    /**
     * -1 means no task state was given. loadCommonData then leaves TaskState out of the request.
     * It is overwritten only for roleType 1 or 2.
     */
    private int taskState = -1;

    /**
     * Holds the list result only when a reply was loaded into an empty adapter; appended pages do
     * not update it.
     */
    private HomeworkListResult homeworkListResult;

    /**
     * Static, so the value is shared by every instance and outlives any one fragment. It is set by
     * onClick and onActivityResult and read through hasCommented().
     */
    private static boolean hasCommented;

    public static boolean hasCommented() {
        return hasCommented;
    }

    public static void setHasCommented(boolean hasCommented) {
        TodayHomeworkListFragment.hasCommented = hasCommented;
    }

    /**
     * Must run before any data load, because the adapter helper built here supplies the data list,
     * the update calls and the loadData hook that the request callbacks below depend on.
     */
    void initViews() {
        if (getArguments() != null) {
            roleType = getArguments().getInt(Constants.EXTRA_ROLE_TYPE);
            classId = getArguments().getString(Constants.EXTRA_CLASS_ID);
            schoolId = getArguments().getString(Constants.EXTRA_SCHOOL_ID);
            isHeadMaster = getArguments().getBoolean(Constants.EXTRA_IS_HEAD_MASTER);
            // childId and sortStudentId are read only for roleType 2 and stay null otherwise. For
            // roleType 1 or 2 a missing TaskState key gives 0 from Bundle.getInt, not -1.
            if (roleType == 2) {
                childId = getArguments().getString("childId");
                sortStudentId = getArguments().getString("sortStudentId");
            }
            if (roleType == 1 || roleType == 2) {
                taskState = getArguments().getInt("TaskState");
            }
        }
        findViewById(R.id.title_bar);
        TextView titleText = (TextView)findViewById(R.id.title_text);
        if (titleText != null) {
            titleText.setText(R.string.homework_recent_situation_today_tips);
        }
        PullToRefreshView pullToRefreshView = (PullToRefreshView)findViewById(R.id.pull_refresh_view);
        setPullToRefreshView(pullToRefreshView);

        SlideListView listView = (SlideListView)findViewById(R.id.list_view);
        if (listView != null) {
            // Sliding is turned off, so the delete button is reached only through what the row
            // layout shows.
            listView.setSlideMode(SlideListView.SlideMode.NONE);

            setCurrAdapterViewHelper( listView,
                    new HomeworkResourceAdapterViewHelper(getActivity(), listView, roleType,
                            getMemeberId(), isHeadMaster) {

                @Override
                public void loadData() {
                    // The helper's paging hook reuses the same request path as refreshData but
                    // keeps the page helper state, so it fetches whatever page that state points
                    // to next.
                    loadCommonData();
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // The base view is built first. The tag is then made to carry this row's item,
                    // because onItemClick reads the item back from the tag and does not use the
                    // position.
                    View view = super.getView(position, convertView, parent);
                    final HomeworkListInfo listInfo =
                            getDataAdapter().getItem(position);
                    if (listInfo == null) {
                        return view;
                    }
                    ViewHolder viewHolder = (ViewHolder) view.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder();
                    }
                    viewHolder.data = listInfo;

                    TextView deleteTextView = (TextView) view.findViewById(R.id.delete_btn);
                    if (deleteTextView != null) {
                        // The listener captures this row's item by final reference, so a recycled
                        // view is rebound on every getView call and the delete always targets the
                        // item currently shown.
                        deleteTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showDeleteDialog(listInfo);
                            }
                        });
                    }
                    view.setTag(viewHolder);
                    return view;
                }

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    ViewHolder viewHolder = (ViewHolder)view.getTag();
                    if (viewHolder == null) {
                        return;
                    }
                    final HomeworkListInfo listInfo = (HomeworkListInfo)viewHolder.data;
                    if (listInfo != null) {
                        // An empty task type becomes -1, which matches neither special branch, so
                        // such a row is opened as a course only when it has a resource id.
                        int taskType = -1;
                        if (!TextUtils.isEmpty(listInfo.getTaskType())) {
                            taskType = Integer.parseInt(listInfo.getTaskType());
                        }
                        // Task types 3, 5, 6 and 16 open the commit screen with request code 408,
                        // which onActivityResult pairs with HomeworkCommitFragment's commented
                        // flag.
                        if (taskType == 3
                                || taskType == 5
                                || taskType == 6
                                || taskType == 16) {

                            Intent intent = new Intent(
                                    TodayHomeworkListFragment.this.getActivity(), HomeworkCommitActivity.class);
                            intent.putExtra("roleType", TodayHomeworkListFragment.this.roleType);
                            intent.putExtra("TaskId", listInfo.getTaskId());
                            intent.putExtra("TaskType", taskType);
                            intent.putExtra("TaskTitle", listInfo.getTaskTitle());
                            intent.putExtra("isHeadMaster", TodayHomeworkListFragment.this.isHeadMaster);
                            intent.putExtra(HomeworkListInfo.class.getSimpleName(), listInfo);

                            List<LookResDto> lookResDtoList = listInfo.getLookResList();
                            // Only type 16 carries the look-resource list, cast to Serializable so
                            // it fits in the intent.
                            if (taskType == 16 && lookResDtoList != null) {
                                intent.putExtra("look_res_dto_list", (Serializable) lookResDtoList);
                            }

                            // The student extras depend on role. Role 1 passes its own member id
                            // for both. Role 2 passes childId and sortStudentId from the
                            // arguments, plus a UserInfo when the arguments hold a non-null one.
                            // Role 0 passes empty strings. Any other role passes neither extra.
                            if (TodayHomeworkListFragment.this.roleType == 1) {
                                intent.putExtra("StudentId", TodayHomeworkListFragment.this.getMemeberId());
                                intent.putExtra("sortStudentId", TodayHomeworkListFragment.this.getMemeberId());
                            } else if (TodayHomeworkListFragment.this.roleType == 2) {
                                intent.putExtra("sortStudentId", sortStudentId);
                                intent.putExtra("StudentId", childId);
                                if (getArguments().containsKey(UserInfo.class.getSimpleName())) {
                                    UserInfo userInfo = (UserInfo) getArguments().getSerializable(
                                            UserInfo.class.getSimpleName()
                                    );
                                    if (userInfo != null) {
                                        intent.putExtra(UserInfo.class.getSimpleName(), userInfo);
                                    }
                                }
                            } else if (TodayHomeworkListFragment.this.roleType == 0) {
                                intent.putExtra("StudentId", "");
                                intent.putExtra("sortStudentId", "");
                            }
                            startActivityForResult(intent, 408);
                        } else if (taskType == 4) {
                            Intent intent = new Intent(
                                    TodayHomeworkListFragment.this.getActivity(), TopicDiscussionActivity.class);
                            // The discussion screen receives the task id as an int rather than a
                            // string, so the id must be numeric here. Request code 108 pairs with
                            // TopicDiscussionFragment's flag in onActivityResult.
                            intent.putExtra("TaskId", Integer.parseInt(listInfo.getTaskId()));
                            intent.putExtra("commentTitle", listInfo.getTaskTitle());
                            intent.putExtra("commentContent", listInfo.getDiscussContent());
                            intent.putExtra("roleType", TodayHomeworkListFragment.this.roleType);
                            intent.putExtra("fromType", "homeworkList");
                            intent.putExtra("taskCreateId", listInfo.getTaskCreateId());
                            startActivityForResult(intent, 108);
                        } else if (!TextUtils.isEmpty(listInfo.getResId())) {
                            // Any other task type with a resource id is opened through
                            // CourseOpener, which receives a StudyTaskInfo carrying the task id,
                            // parsed type and work order id, plus the role and childId.
                            StudyTaskInfo studyTaskInfo = new StudyTaskInfo();
                            studyTaskInfo.setTaskId(listInfo.getTaskId());
                            studyTaskInfo.setTaskType(taskType);
                            studyTaskInfo.setWorkOrderId(listInfo.getWorkOrderId());
                            CourseOpener.fetchAndOpenCourse(TodayHomeworkListFragment.this.getActivity(),
                                    listInfo.getResId(), studyTaskInfo,
                                    TodayHomeworkListFragment.this.roleType, childId);
                        }
                        // The base click handling runs after whichever branch was taken, including
                        // when no branch matched, but it is skipped when the tag holds no item.
                        super.onItemClick(adapterView, view, position, id);
                    }
                }

                @Override
                protected void updateReadStatus(String taskId, String studentId) {
                    // Both read-state hooks from the adapter helper are routed to this fragment's
                    // network methods, so the row change happens only after the server confirms
                    // it.
                    updateReadState(taskId, studentId);
                }

                @Override
                protected void UpdateStudentIsRead(String taskId, String studentId, String taskType) {
                    updateStudentReadState(taskId, studentId, taskType);
                }
            });
        }
    }

    /**
     * Sends the task's create id and task id to the delete endpoint and shows a loading indicator.
     * The row stays in the list until the reply is successful.
     */
    private void deleteItem(final HomeworkListInfo listInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("TaskCreateId", listInfo.getTaskCreateId());
        params.put("TaskId", listInfo.getTaskId());

        RequestHelper.RequestListener requestListener
                = new RequestHelper.RequestDataResultListener<DataModelResult>(getActivity(),
                                                                DataModelResult.class) {
            @Override
            public void onSuccess(String result) {
                // The fragment may have been detached while the request ran. Returning before the
                // base handler parses anything means no toast or list change is attempted without
                // an activity.
                if (TodayHomeworkListFragment.this.getActivity() == null) {
                    return;
                }
                super.onSuccess(result);
                if (getResult() != null && getResult().isSuccess()) {
                    TipsHelper.showToast(TodayHomeworkListFragment.this.getActivity(), R.string.delete_success);
                    // The item is removed by object identity from the helper's data and the list
                    // is then redrawn. A failed reply leaves the list unchanged without a message
                    // from this code.
                    getCurrAdapterViewHelper().getData().remove(listInfo);
                    getCurrAdapterViewHelper().update();
                }
            }
        };
        ((RequestHelper.RequestDataResultListener)requestListener).setShowLoading(true);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.DELETE_STUDY_TASK_URL, params, requestListener);
    }

    /**
     * Shows a confirmation dialog with the task title in its message. Both buttons dismiss it, and
     * only the confirm button calls deleteItem.
     */
    private void showDeleteDialog(final HomeworkListInfo listInfo) {
        String message = getString(R.string.homework_recent_situation_delete_tips,
                listInfo.getTaskTitle());
        new ContactsMessageDialog(getActivity(),
                null,
                message,
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteItem(listInfo);
                    }
                }).show();
    }

    /**
     * Posts TaskId and StudentId to the read-state endpoint. On success, the first loaded row
     * whose task id equals taskId is marked read and the list is redrawn. With several rows
     * sharing a task id, only the first changes.
     */
    private void updateReadState(final String taskId, String studentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("TaskId", taskId);
        params.put("StudentId", studentId);

        RequestHelper.RequestListener requestListener
                = new RequestHelper.RequestDataResultListener<DataModelResult>(getActivity(),
                                                                    DataModelResult.class) {
            @Override
            public void onSuccess(String result) {
                if (TodayHomeworkListFragment.this.getActivity() == null) {
                    return;
                }
                super.onSuccess(result);
                if (getResult() != null && getResult().isSuccess()) {
                    HomeworkListInfo homeworkListInfo = null;
                    if (getCurrAdapterViewHelper().hasData()) {
                        for (HomeworkListInfo listInfo
                                : (List<HomeworkListInfo>) getCurrAdapterViewHelper().getData()) {
                            // taskId is compared with equals on each row's id, so a row whose
                            // getTaskId is null would fail here before the match is found.
                            if (listInfo.getTaskId().equals(taskId)) {
                                homeworkListInfo = listInfo;
                                break;
                            }
                        }
                        if (homeworkListInfo != null) {
                            homeworkListInfo.setStudentIsRead(true);
                        }
                        // The redraw happens whenever the helper has data, even when no row
                        // matched.
                        getCurrAdapterViewHelper().update();
                    }
                }
            }
        };
        ((RequestHelper.RequestDataResultListener)requestListener).setShowLoading(true);

        RequestHelper.sendPostRequest(getActivity(), ApiUrls.UPDATE_READ_STATE_URL, params, requestListener);
    }

    /**
     * Works like updateReadState but also sends TaskType and posts to the student read-state
     * endpoint. The local effect on success is the same: the first matching row gets
     * setStudentIsRead(true).
     */
    private void updateStudentReadState(final String taskId, String studentId, String taskType) {
        Map<String, Object> params = new HashMap<>();
        params.put("TaskId", taskId);
        params.put("StudentId", studentId);
        params.put("TaskType", taskType);

        RequestHelper.RequestListener requestListener = new RequestHelper
                .RequestDataResultListener<DataModelResult>(getActivity(), DataModelResult.class) {
            @Override
            public void onSuccess(String result) {
                if (TodayHomeworkListFragment.this.getActivity() == null) {
                    return;
                }
                super.onSuccess(result);
                if (getResult() != null && getResult().isSuccess()) {
                    HomeworkListInfo homeworkListInfo = null;
                    if (getCurrAdapterViewHelper().hasData()) {
                        for (HomeworkListInfo listInfo
                                : (List<HomeworkListInfo>) getCurrAdapterViewHelper().getData()) {
                            if (listInfo.getTaskId().equals(taskId)) {
                                homeworkListInfo = listInfo;
                                break;
                            }
                        }
                        if (homeworkListInfo != null) {
                            homeworkListInfo.setStudentIsRead(true);
                        }
                        getCurrAdapterViewHelper().update();
                    }
                }
            }
        };
        ((RequestHelper.RequestDataResultListener)requestListener).setShowLoading(true);

        RequestHelper.sendPostRequest(getActivity(), ApiUrls.UPDATE_STUDENT_READ_STATE_URL, params, requestListener);
    }

    /**
     * Clearing the page helper first makes the next request fetch the first page, and
     * updateResourceListView then replaces the list instead of appending to it.
     */
    private void refreshData() {
        getPageHelper().clear();
        loadViews();
    }

    private void loadViews() {
        loadCommonData();
    }

    /**
     * Builds the list query from the fields set in initViews, so it must not run before initViews.
     * RoleType is sent only when CommonUtils.convertOrientationIndex gives something other than
     * -1. TaskState is sent only for roles 1 and 2 with a value other than -1.
     */
    private void loadCommonData() {
        Map<String, Object> params = new HashMap<>();
        params.put("SchoolId", schoolId);
        params.put("ClassId", classId);
        int taskRole = CommonUtils.convertOrientationIndex(roleType);
        if (taskRole != -1) {
            params.put("RoleType", taskRole);
        }
        if ((roleType == 1 || roleType == 2) && taskState != -1) {
            params.put("TaskState", taskState);
        }
        // The student filter is the member's own id for role 1, and childId for role 2 when it is
        // non-null. Other roles send no StudentId.
        if (roleType == 1) {
            params.put("StudentId", getMemeberId());
        } else if (roleType == 2 && childId != null) {
            params.put("StudentId", childId);
        }
        // SearchTime is always the current date from DateUtils, so the list is scoped to the day
        // of the request.
        params.put("SearchTime", DateUtils.getCurrentDate());
        if (roleType == 0 || roleType == 1 || roleType == 2) {
            params.put("TaskCreateId", "");
        }
        // The pager arguments come from the page helper. Right after refreshData they describe the
        // first page, and after a paging load they describe the next one.
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        params.put("Version", 1);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_HOMEWORK_LIST_URL, params,
                new HomeworkListResultListener(
                        HomeworkListResult.class));
    }

    /**
     * Bound to the enclosing fragment's activity at construction. The reply is parsed by the base
     * listener into a HomeworkListResult.
     */
    class HomeworkListResultListener extends RequestHelper.RequestDataResultListener<HomeworkListResult> {

        public HomeworkListResultListener(Class<HomeworkListResult> resultClass) {
            super(TodayHomeworkListFragment.this.getActivity(), resultClass);
        }

        @Override
        public void onSuccess(String result) {
            // Same detached-fragment guard as the other listeners: nothing is parsed or shown once
            // the activity is gone.
            if (TodayHomeworkListFragment.this.getActivity() == null) {
                return;
            }
            super.onSuccess(result);
            HomeworkListResult listResult = getResult();
            if (listResult != null && listResult.isSuccess()) {
                updateResourceListView(listResult);
            } else if (listResult != null) {
                TipsHelper.showToast(TodayHomeworkListFragment.this.getActivity(), listResult.getErrorMessage());
            }
        }
    };

    /**
     * Does anything only when the reply's pager matches the page the helper is currently fetching,
     * so a reply for any other page is dropped without a message.
     */
    final void updateResourceListView(HomeworkListResult listResult) {
        if (getPageHelper().isFetchingPageIndex(listResult.getModel().getPager())) {
            List<HomeworkListInfo> resourceInfos
                    = listResult.getModel().getData();
            if (resourceInfos != null && resourceInfos.size() > 0) {
                // A first-page reply clears the old rows, so the branch below normally takes the
                // setData path and the refreshed list is not appended to the stale one.
                if (getPageHelper().isFetchingFirstPage()) {
                    getCurrAdapterViewHelper().clearData();
                }
                int itemIndex = 0;

                // The page helper is updated from the reply's pager, and the fetched index becomes
                // the current index, only when the reply has rows. An empty page leaves paging
                // state as it was.
                getPageHelper().updateByPagerArgs(listResult.getModel().getPager());
                getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());

                if (getCurrAdapterViewHelper().hasData()) {
                    itemIndex = getCurrAdapterViewHelper().getData().size();
                    // Keeps the last already-shown row in view. Example: with 10 rows loaded,
                    // itemIndex becomes 9, the new page is appended after row 9, and the list is
                    // scrolled to row 9. With no rows, the index stays 0.
                    itemIndex = itemIndex > 0 ? itemIndex - 1 : itemIndex;
                    // Both paths pass the page through CommonUtils.filterHomeworkByTaskType before
                    // adding it, so the adapter may hold fewer rows than the server returned.
                    getCurrAdapterViewHelper().getData().addAll(CommonUtils.filterHomeworkByTaskType(resourceInfos));
                    getCurrAdapterView().setSelection(itemIndex);
                    // The reply's model is pointed at the helper's whole combined list rather than
                    // only the newly fetched page.
                    listResult.getModel().setData(getCurrAdapterViewHelper().getData());
                } else {
                    getCurrAdapterViewHelper().setData(CommonUtils.filterHomeworkByTaskType(resourceInfos));
                    homeworkListResult = listResult;
                }
            } else {
                // An empty first page clears the list and shows the no-contents message. An empty
                // later page leaves the rows in place and shows the nothing-more message.
                String message = null;
                if (getPageHelper().isFetchingFirstPage()) {
                    getCurrAdapterViewHelper().clearData();
                    message = getString(R.string.no_contents);
                } else {
                    message = getString(R.string.prompt_of_nothing);
                }
                TipsHelper.showToast(getActivity(), message);
            }
        }
    }

    /**
     * Opens the school space screen with the school's id and name as extras, which are read from
     * the given SchoolInfo, so schoolInfo must be non-null.
     */
    private void enterSchoolSpace(SchoolInfo schoolInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("schoolId", schoolInfo.getSchoolId());
        bundle.putString("schoolName", schoolInfo.getSchoolName());
        Intent intent = new Intent(getActivity(), SchoolSpaceActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so it gets no layout parameters from the
        // container.
        return inflater.inflate(R.layout.fragment_homework_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        // initViews must come first, since refreshData relies on the adapter helper and on the
        // argument fields it sets.
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The shared static flag is raised before the base click handling runs.
        setHasCommented(true);
        super.onClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that come back with no data intent are handled. A result that carries data
        // causes no reload.
        if (data == null) {
            boolean hasCommented = false;
            // Each request code is paired with the screen whose static flag it checks. If that
            // flag is unset the method returns without reloading. If it is set, this class's flag
            // is raised and the other flag is reset to false, so the same comment triggers only
            // one reload. Example: returning from code 408 with HomeworkCommitFragment's flag true
            // sets this flag true, sets that one false, then refreshes from page one.
            if (requestCode == 108) {

                hasCommented = TopicDiscussionFragment.hasCommented();
                if (!hasCommented) {
                    return;
                } else {
                    setHasCommented(true);
                    TopicDiscussionFragment.setHasCommented(false);
                }

            } else if (requestCode == 308) {

                hasCommented = PictureBooksDetailFragment.hasCommented();
                if (!hasCommented) {
                    return;
                } else {
                    setHasCommented(true);
                    PictureBooksDetailFragment.setHasCommented(false);
                }

            } else if (requestCode == 50) {

                hasCommented = OnlineMediaPaperActivity.hasCommented();
                if (!hasCommented) {
                    return;
                } else {
                    setHasCommented(true);
                    OnlineMediaPaperActivity.setHasCommented(false);
                }

            } else if (requestCode == 408) {

                hasCommented = HomeworkCommitFragment.hasCommented();
                if (!hasCommented) {
                    return;
                } else {
                    setHasCommented(true);
                    HomeworkCommitFragment.setHasCommented(false);
                }

            } else {
                // Request codes other than 108, 308, 50 and 408 are ignored.
                return;
            }
            refreshData();
        }
    }

    /**
     * Keys for the fragment arguments. The role, class, school and head-master keys are the ones
     * initViews reads. childId, sortStudentId, TaskState and the UserInfo key are plain strings
     * used directly in the code.
     */
    public interface Constants {
        String EXTRA_ROLE_TYPE = "role_type";
        String EXTRA_CHANNEL_TYPE = "channelType";
        String EXTRA_CLASS_ID = "classId";
        String EXTRA_SCHOOL_ID = "schoolId";
        String EXTRA_IS_HEAD_MASTER = "isHeadMaster";
        String EXTRA_IS_TEACHER = "isTeacher";
    }
}
