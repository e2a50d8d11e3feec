/*
 * Shows a paged list of homework tasks for one school and class, using arguments read when the
 * view is created. onActivityCreated builds the list helper, loads the first page and registers
 * for events. Each load posts a task-list request whose parameters depend on roleType, and
 * updateResourceListView merges each returned page into the helper's shared data list. Item clicks
 * open task details, the read-status callbacks update the server and then flag the cached item,
 * and the delete button asks for confirmation before a delete request removes the item locally. An
 * update-list event, or a school or class change through changeStudyTaskData, clears paging and
 * reloads from the start.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.common.BroadcastActions;
import com.torvibex.app.wawaschool.common.HomeworkNavigator;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.library.ViewHolder;
import com.torvibex.app.wawaschool.fragment.resource.HomeworkResourceAdapterViewHelper;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;
import com.torvibex.app.wawaschool.pojo.HomeworkListResult;
import com.torvibex.app.wawaschool.views.ContactsMessageDialog;
import com.torvibex.app.wawaschool.views.PullToRefreshView;
import com.torvibex.app.wawaschool.views.slidelistview.SlideListView;
import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.galtalin.lqbaselib.pojo.MessageEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List tab that builds on ContactsListFragment, which supplies the page helper, the adapter-view
 * helper, member and user info and the event-bus registration.
 */
public class CompletedHomeworkListTabFragment extends ContactsListFragment {
    public static final String TAG = CompletedHomeworkListTabFragment.class.getSimpleName();

    /**
     * Argument keys; only the role type, school, class and head-master keys are read by init.
     */
    public interface Constants {
        public static final String EXTRA_ROLE_TYPE = "role_type";
        public static final String EXTRA_CHANNEL_TYPE = "channelType";
        public static final String EXTRA_IS_TEACHER = "isTeacher";
        public static final String EXTRA_IS_HEAD_MASTER = "isHeadMaster";
        public static final String EXTRA_SCHOOL_ID = "schoolId";
        public static final String EXTRA_CLASS_ID = "classId";
    }

    /**
     * Set by init to the argument value, or 1 when the key is absent. It picks the request
     * parameters in loadCommonData and is passed to the adapter helper and the detail screen.
     */
    private int roleType;
    private String schoolId;// 学校id
    private String classId;
    private String childId;
    private boolean isHeadMaster;// 是否是管理员
    private String sortStudentId;

    /**
     * Reads the arguments before inflating so the fields are ready when onActivityCreated builds
     * the list; the layout is inflated with no parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        init();
        View view = inflater.inflate(R.layout.fragment_homework_completed, null);
        return view;
    }

    // read the arguments
    private void init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing role type falls back to 1, which makes loadCommonData send TaskState and
            // the member id as StudentId.
            roleType = arguments.getInt(Constants.EXTRA_ROLE_TYPE, 1);
            classId = arguments.getString(Constants.EXTRA_CLASS_ID);
            schoolId = arguments.getString(Constants.EXTRA_SCHOOL_ID);
            isHeadMaster = arguments.getBoolean(Constants.EXTRA_IS_HEAD_MASTER);
        }
    }

    /**
     * Replaces the school and class used by every later request and reloads from the first page,
     * dropping the rows already shown.
     */
    public void changeStudyTaskData(String schoolId, String classId) {
        this.schoolId = schoolId;
        this.classId = classId;
        refreshData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views and adapter helper are set up before refreshData so the helper exists before
        // any list data is loaded; the event receiver is added last.
        initViews();
        refreshData();
        addEventBusReceiver();
    }

    private void initViews() {
        View filterContainerView = findViewById(R.id.filter_container);
        if (filterContainerView != null) {
            filterContainerView.setVisibility(View.GONE);
        }

        TextView centerTitleView = (TextView) findViewById(R.id.txt_center_title);
        if (centerTitleView != null) {
            centerTitleView.setText(R.string.img_course_leader_assigned_works);
        }

        PullToRefreshView pullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        setPullToRefreshView(pullToRefreshView);

        SlideListView slideListView = (SlideListView) findViewById(R.id.list_view);
        if (slideListView != null) {
            // Slide mode NONE turns off swipe actions; deletion goes through the delete_layout
            // click instead.
            slideListView.setSlideMode(SlideListView.SlideMode.NONE);

            setCurrAdapterViewHelper(slideListView, new HomeworkResourceAdapterViewHelper(getActivity(), slideListView,
                                                                                          roleType,
                                                                                          getMemeberId(), isHeadMaster) {
                @Override
                public void loadData() {
                    // Loads requested by the helper reuse the fragment's request, so they carry
                    // the same school, class, role and pager arguments.
                    loadCommonData();
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View itemView = super.getView(position, convertView, parent);

                    // A null item leaves the view as the superclass built it, with no delete
                    // listener and no holder data.
                    final HomeworkListInfo item = getDataAdapter().getItem(position);
                    if (item == null) {
                        return itemView;
                    }

                    // A recycled row keeps its holder in the tag, and onItemClick reads the item
                    // back from that tag.
                    ViewHolder<HomeworkListInfo> viewHolder = (ViewHolder<HomeworkListInfo>) itemView.getTag();
                    if (viewHolder == null) {
                        viewHolder = new ViewHolder<>();
                    }
                    viewHolder.data = item;

                    View deleteLayout = itemView.findViewById(R.id.delete_layout);
                    if (deleteLayout != null) {
                        // The listener is set again on each bind so a recycled row deletes its
                        // current item, not the one it showed before.
                        deleteLayout.setOnClickListener(v -> onDeleteClick(item, v));
                    }

                    itemView.setTag(viewHolder);
                    return itemView;
                }

                private void onDeleteClick(HomeworkListInfo item, View v) {
                    showDeleteDialog(item);
                }

                @Override
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    ViewHolder<HomeworkListInfo> viewHolder = (ViewHolder<HomeworkListInfo>) view.getTag();
                    // Rows with no holder in their tag are ignored: neither the detail screen nor
                    // the superclass click handling runs.
                    if (viewHolder == null) {
                        return;
                    }

                    HomeworkListInfo listInfo = viewHolder.data;
                    HomeworkNavigator.openHomeworkDetails(CompletedHomeworkListTabFragment.this.getActivity(), listInfo,
                            CompletedHomeworkListTabFragment.this.roleType,
                            CompletedHomeworkListTabFragment.this.isHeadMaster,
                            CompletedHomeworkListTabFragment.this.getMemeberId(),
                            CompletedHomeworkListTabFragment.this.sortStudentId,
                            CompletedHomeworkListTabFragment.this.childId,
                            CompletedHomeworkListTabFragment.this.getUserInfo(), false);
                    // The superclass click handling runs only after the detail screen has been
                    // opened.
                    super.onItemClick(parent, view, position, id);
                }

                @Override
                protected void updateReadStatus(String taskId, String userId) {
                    // Both read-status hooks send the request from the fragment, which then flags
                    // the matching cached item.
                    updateReadState(taskId, userId);
                }

                @Override
                protected void UpdateStudentIsRead(String taskId, String userId, String taskType) {
                    updateStudentReadState(taskId, userId, taskType);
                }
            });
        }
    }

    private void loadViews() {
        loadCommonData();
    }

    /**
     * Builds the task-list request from the current fields and the page helper. Example: roleType
     * 2 with an empty childId sends TaskState 1, StudentId set to getMemeberId(), an empty
     * TaskCreateId and SearchTime, the pager, and Version 1.
     */
    private void loadCommonData() {
        Map<String, Object> requestParams = new HashMap<>();

        requestParams.put("SchoolId", schoolId);
        requestParams.put("ClassId", classId);
        // A result of -1 from convertOrientationIndex means RoleType is left out of the request.
        int v = CommonUtils.convertOrientationIndex(roleType);
        if (v != -1) {
            requestParams.put("RoleType", v);
        }
        // TaskState is sent only for role 1 or 2.
        if (roleType == 1 || roleType == 2) {
            requestParams.put("TaskState", 1);
        }

        if (roleType == 1){
            requestParams.put("StudentId",getMemeberId());
        }else if (roleType == 2){
            String childId;
            if (!TextUtils.isEmpty(this.childId)){
                childId = this.childId;
            }else {
                childId = getMemeberId();
            }
            requestParams.put("StudentId", childId);
        }


        requestParams.put("SearchTime", "");
        // TaskCreateId is sent as an empty string only for roles 0, 1 and 2.
        if (roleType == 0 || roleType == 1 || roleType == 2) {
            requestParams.put("TaskCreateId", "");
        }
        // The pager arguments name the page being fetched; updateResourceListView checks the
        // response against that same page.
        requestParams.put("Pager", getPageHelper().getFetchingPagerArgs());

        requestParams.put("Version",1);

        RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_STUDY_TASK_LIST_URL,
                requestParams, new HomeworkListResultListener(this,
                                                            HomeworkListResult.class));
    }

    /**
     * Merges one page of results into the adapter.
     */
    final void updateResourceListView(HomeworkListResult result) {
        // A response whose pager does not match the page now being fetched is ignored, so a reply
        // to a request sent before a reset does not reach the list.
        if (getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            List<HomeworkListInfo> models = result.getModel().getData();
            if (models != null && models.size() > 0) {
                // The first page replaces the old rows: clearing here sends it down the setData
                // branch below.
                if (getPageHelper().isFetchingFirstPage()) {
                    getCurrAdapterViewHelper().clearData();
                }

                // The pager state and current page index move forward only when a page brings
                // data; an empty page leaves them unchanged.
                getPageHelper().updateByPagerArgs(result.getModel().getPager());
                getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());

                if (getCurrAdapterViewHelper().hasData()) {
                    // Example: with 20 rows shown, index becomes 19, the new rows are appended
                    // after the type filter, and the list selects row 19, so the last old row
                    // stays in view.
                    int index = getCurrAdapterViewHelper().getData().size();
                    if(index > 0){
                        index = index - 1;
                    }

                    getCurrAdapterViewHelper().getData().addAll(CommonUtils.filterHomeworkByTaskType(models));
                    getCurrAdapterView().setSelection(index);
                    // The result model is pointed at the whole accumulated list, not just this
                    // page.
                    result.getModel().setData(getCurrAdapterViewHelper().getData());
                } else {
                    getCurrAdapterViewHelper().setData(CommonUtils.filterHomeworkByTaskType(models));
                }
            } else {
                // An empty first page clears the list; an empty later page keeps the rows and
                // shows a no-more-data toast.
                if (getPageHelper().isFetchingFirstPage()) {
                    getCurrAdapterViewHelper().clearData();
                } else {
                    TipsHelper.showToast(getActivity(), getString(R.string.no_more_data));
                }
            }
        }
    }

    /**
     * Clears paging before loading so the request asks for the first page and the first-page
     * checks in updateResourceListView apply to the reply.
     */
    public void refreshData() {
        getPageHelper().clear();
        loadViews();
    }

    //更新阅读状态
    private void updateReadState(final String taskId, final String memberId) {
        Map<String,Object> requestParams = new HashMap<String,Object>();
        requestParams.put("TaskId",taskId);
        requestParams.put("StudentId",memberId);

        RequestHelper.RequestListener<DataModelResult> taskListener = new
                RequestHelper.RequestDataResultListener<DataModelResult>(getActivity(), DataModelResult.class) {
            @Override
            public void onSuccess(String json) {
                // The reply can arrive after the fragment has left its activity; it is then
                // dropped, with no parsing and no list update.
                if (getActivity() == null) {
                    return;
                }

                // The superclass parses the JSON into the result read on the next line.
                super.onSuccess(json);
                if (getResult() != null) {
                    if(getResult().isSuccess() && getCurrAdapterViewHelper().hasData()) {
                        List<HomeworkListInfo> data = getCurrAdapterViewHelper().getData();
                        // Only the first cached item with a matching task id is marked read, and
                        // the list is redrawn only when the server reports success.
                        for(HomeworkListInfo item : data) {
                            if(item.getTaskId().equals(taskId)) {
                                item.setStudentIsRead(true);
                                break;
                            }
                        }
                        getCurrAdapterViewHelper().update();
                    }
                }
            }
        };

        taskListener.setShowLoading(true);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.UPDATE_READ_STATUS_URL, requestParams, taskListener);
    }

    //更新学生阅读状态
    private void updateStudentReadState(final String taskId, final String memberId,String taskType) {
        Map<String,Object> requestParams = new HashMap<String,Object>();
        requestParams.put("TaskId",taskId);
        requestParams.put("StudentId",memberId);
        requestParams.put("TaskType",taskType);

        RequestHelper.RequestListener<DataModelResult> taskListener = new
                RequestHelper.RequestDataResultListener<DataModelResult>(getActivity(), DataModelResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        if (getActivity() == null) {
                            return;
                        }

                        // Parsing happens before getResult is checked, as in updateReadState.
                        super.onSuccess(json);
                        if (getResult() != null) {
                            if(getResult().isSuccess() && getCurrAdapterViewHelper().hasData()) {
                                List<HomeworkListInfo> data = getCurrAdapterViewHelper().getData();
                                for(HomeworkListInfo item : data) {
                                    if(item.getTaskId().equals(taskId)) {
                                        item.setStudentIsRead(true);
                                        break;
                                    }
                                }
                                getCurrAdapterViewHelper().update();
                            }
                        }
                    }
                };

        taskListener.setShowLoading(true);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.UPDATE_STUDENT_READ_STATUS_URL, requestParams, taskListener);
    }

    /**
     * Runs on the main thread because it reloads the list; any other update action is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (TextUtils.equals(event.getUpdateAction(), BroadcastActions.updateListKey)) {
            refreshData();
        }
    }

    /**
     * Deletes a task on the server, identified by both its create id and its task id.
     */
    private void deleteItem(final HomeworkListInfo item){
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("TaskCreateId", item.getTaskCreateId());
        requestParams.put("TaskId", item.getTaskId());

        RequestHelper.RequestListener<DataModelResult> dataModelResultListener = new
                RequestHelper.RequestDataResultListener<DataModelResult>(getActivity(),DataModelResult.class) {
            @Override
            public void onSuccess(String json) {
                if (getActivity() == null) {
                    return;
                }

                super.onSuccess(json);

                // The row is removed from the local list only after the server reports success, so
                // a failed delete leaves the list unchanged.
                if (getResult() != null && getResult().isSuccess()) {
                    TipsHelper.showToast(getActivity(), R.string.hint_delete_success);
                    // The item is removed by object match from the shared data list, then the
                    // adapter is redrawn.
                    getCurrAdapterViewHelper().getData().remove(item);
                    getCurrAdapterViewHelper().update();
                }
            }
        };

        dataModelResultListener.setShowLoading(true);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.DELETE_STUDY_TASK_URL, requestParams, dataModelResultListener);
    }

    /**
     * Asks for confirmation, showing the task title. Cancel only closes the dialog; confirm closes
     * it and then starts the delete request.
     */
    private void showDeleteDialog(HomeworkListInfo model) {
        // The dialog is created with no title.
        ContactsMessageDialog deleteDialog = new ContactsMessageDialog(getActivity(),
                null,
                getString(R.string.delete_set_homework_hint,model.getTaskTitle()),
                getString(R.string.delete_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },getString(R.string.delete_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteItem(model);
                    }
                });
        deleteDialog.show();
    }
}
