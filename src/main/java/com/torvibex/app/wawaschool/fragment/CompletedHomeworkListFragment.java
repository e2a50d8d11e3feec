/*
 * Shows the hand-ins for one task, page by page, through the shared page helper. The arguments set
 * the task, an optional student filter, and whether the title bar shows. refreshData resets paging
 * and loadCommits posts a request, and updateListView replaces or appends rows only for the page
 * still being fetched. An EventBus update event restarts the list from its first page.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.galtalin.lqbaselib.pojo.MessageEvent;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.api.UrlHelper;
import com.torvibex.app.wawaschool.common.BroadcastActions;
import com.torvibex.app.wawaschool.common.HomeworkNavigator;
import com.torvibex.app.wawaschool.fragment.library.AdapterViewHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.pojo.HomeworkCommitListResult;
import com.torvibex.app.wawaschool.pojo.HomeworkCommitListResult.HomeworkCommitInfo;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已完成列表: the homework handed in for one task ("taskId"), newest page by page. With
 * "need_filter_data" only the hand-ins of "studentId" are listed (a student's finished homework,
 * opened from the finish status); "from_homework_finish_status_list" shows a title bar with
 * "taskTitle". A row opens the handed-in homework; a new hand-in (updateListKey) reloads the list.
 */
public class CompletedHomeworkListFragment extends ContactsListFragment {
    public static final String TAG = CompletedHomeworkListFragment.class.getSimpleName();

    private String taskId;
    private String studentId;
    /**
     * Set from "need_filter_data". It takes effect only together with a non-empty studentId.
     */
    private boolean filterByStudent;

    public static CompletedHomeworkListFragment newInstance(Bundle args) {
        // Callers pass the argument bundle, which onActivityCreated reads.
        CompletedHomeworkListFragment fragment = new CompletedHomeworkListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_completed_homework_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments an empty bundle is used, so every key reads as null or false.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        taskId = args.getString("taskId");
        studentId = args.getString("studentId");
        filterByStudent = args.getBoolean("need_filter_data");
        View titleBar = findViewById(R.id.title_bar);
        // Only the finish-status entry shows the title bar with the task title and a back button.
        // Every other entry hides the bar.
        if (args.getBoolean("from_homework_finish_status_list")) {
            ((TextView) findViewById(R.id.title)).setText(args.getString("taskTitle"));
            findViewById(R.id.back_btn).setOnClickListener(this);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_refresh_view));
        ListView listView = (ListView) findViewById(R.id.list_view);
        setCurrAdapterViewHelper(listView, new AdapterViewHelper<HomeworkCommitInfo>(getActivity(),
                listView, R.layout.item_commited_homework) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                HomeworkCommitInfo info = getDataAdapter().getItem(position);
                if (info != null) {
                    ((TextView) view.findViewById(R.id.name_tv)).setText(info.getStudentName());
                    ((TextView) view.findViewById(R.id.task_name_tv)).setText(info.getStudentResTitle());
                    ((TextView) view.findViewById(R.id.create_time_tv)).setText(info.getCommitTime());
                    // Head picture and cover are turned into full URLs. Each has its own default
                    // image for a missing picture.
                    getThumbnailManager().displayUserIconWithDefault(UrlHelper.toFullUrl(info.getHeadPicUrl()),
                            (ImageView) view.findViewById(R.id.user_head_iv), R.drawable.default_userhead_icon);
                    getThumbnailManager().displayThumbnail(UrlHelper.toFullUrl(info.getStudentResThumbnailUrl()),
                            (ImageView) view.findViewById(R.id.cover_iv), R.drawable.default_head);
                }
                return view;
            }

            @Override
            public void loadData() {
                loadCommits();
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeworkCommitInfo info = getDataAdapter().getItem(position);
                // A hand-in without a student resource id does nothing when tapped.
                if (info != null && !TextUtils.isEmpty(info.getStudentResId())) {
                    HomeworkNavigator.openHomeworkReview(getActivity(), info.getStudentResId(), false, true);
                }
            }
        });
        // The subscription starts before the first load, so an update event that arrives during it
        // also reloads the list.
        addEventBusReceiver();
        refreshData();
    }

    public void refreshData() {
        // Clears the paging state so the next request asks for the first page. The reply then
        // replaces the rows.
        getPageHelper().clear();
        loadCommits();
    }

    private void loadCommits() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("TaskId", taskId);
        // The student filter is sent only when it is enabled and an id exists. Otherwise every
        // hand-in for the task is listed.
        if (filterByStudent && !TextUtils.isEmpty(studentId)) {
            params.put("StudentId", studentId);
        }
        // The page helper supplies the pager arguments for the page being fetched.
        params.put("Pager", getPageHelper().getFetchingPagerArgs());
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.GET_HOMEWORK_COMMIT_LIST_URL, params,
                new DefaultPullToRefreshDataListener<HomeworkCommitListResult>(HomeworkCommitListResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        // An answer that arrives after the fragment has left its activity is
                        // dropped before any parsing.
                        if (getActivity() == null) {
                            return;
                        }
                        // The base listener parses the JSON, and getResult returns the parsed
                        // object.
                        super.onSuccess(json);
                        HomeworkCommitListResult result = getResult();
                        if (result != null && result.isSuccess() && result.getModel() != null) {
                            updateListView(result);
                        }
                    }
                });
    }

    /** A first page replaces the rows, a later one is appended; an empty page only says so. */
    private void updateListView(HomeworkCommitListResult result) {
        // An answer for a page other than the one being fetched, for example an earlier request
        // overtaken by a refresh, is ignored.
        if (!getPageHelper().isFetchingPageIndex(result.getModel().getPager())) {
            return;
        }
        List<HomeworkCommitInfo> commits = result.getModel().getData();
        if (getPageHelper().isFetchingFirstPage()) {
            // The rows are cleared before the empty check, so an empty first page leaves an empty
            // list and the no_contents tip.
            getCurrAdapterViewHelper().clearData();
        }
        if (commits == null || commits.isEmpty()) {
            TipsHelper.showToast(getActivity(), getPageHelper().isFetchingFirstPage()
                    ? getString(R.string.no_contents) : getString(R.string.no_more_data));
            return;
        }
        // The server's pager is recorded and the current page advanced only when rows arrived.
        getPageHelper().updateByPagerArgs(result.getModel().getPager());
        getPageHelper().setCurrPageIndex(getPageHelper().getFetchingPageIndex());
        if (getCurrAdapterViewHelper().hasData()) {
            // Later pages extend the existing rows and the view is refreshed. The first data sets
            // the list.
            getCurrAdapterViewHelper().getData().addAll(commits);
            getCurrAdapterViewHelper().update();
        } else {
            getCurrAdapterViewHelper().setData(commits);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only updateListKey reloads the list. Other update actions are ignored.
        if (TextUtils.equals(event.getUpdateAction(), BroadcastActions.updateListKey)) {
            refreshData();
        }
    }
}
