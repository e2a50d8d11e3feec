/*
 * Shows all study tasks of the signed-in member, loaded as a student, in a pull-to-refresh list.
 * The adapter helper routes paging to loadTasks, row taps to openTask and read-state updates to
 * markRead. markRead waits for the server to accept the update, then flags the loaded rows for
 * that task as read and redraws them. The static hasCommented flags on the commit and discussion
 * fragments are shared state. onActivityResult reads and clears them, and a set flag reloads the
 * list from page one.
 */
package com.torvibex.app.wawaschool.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.lqbaselib.net.library.DataModelResult;
import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.HomeworkNavigator;
import com.torvibex.app.wawaschool.fragment.resource.HomeworkResourceAdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的任务: every study task of the signed-in member (as a student), page by page. A task opens
 * as in the today list (TodayHomeworkListFragment): a task to hand in (3, 5, 6, 16) the commit
 * screen, a discussion (4) the discussion, else its resource. Coming back after commenting
 * reloads the list (the host forwards the results).
 */
public class MyTaskListFragment extends ContactsListFragment {
    public static final String TAG = MyTaskListFragment.class.getSimpleName();

    /** The member's own tasks are seen as a student. */
    private static final int ROLE_STUDENT = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_task_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(R.string.learning_tasks);
        // The pull-to-refresh view must be set before the adapter helper and the first load,
        // because paging results are delivered through it.
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_refresh_view));
        ListView listView = (ListView) findViewById(R.id.list_view);
        // The member id is passed as the viewer, so the rows are drawn from the student's point of
        // view.
        setCurrAdapterViewHelper(listView, new HomeworkResourceAdapterViewHelper(getActivity(), listView,
                ROLE_STUDENT, getMemeberId(), false) {
            @Override
            public void loadData() {
                loadTasks();
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeworkListInfo info = getDataAdapter().getItem(position);
                // A null item is ignored completely, so the helper's own click handling runs only
                // for a real task.
                if (info != null) {
                    openTask(info);
                    // The task screen is opened first, and only then does the helper's default
                    // click handling run.
                    super.onItemClick(parent, view, position, id);
                }
            }

            @Override
            protected void UpdateStudentIsRead(String taskId, String studentId, String taskType) {
                // The helper's read callback is routed to markRead, so the read flag changes only
                // after the server confirms it.
                markRead(taskId, studentId, taskType);
            }
        });
        refreshData();
    }

    private void refreshData() {
        // Clearing the page helper makes loadTasks fetch the first page rather than the next one.
        getPageHelper().clear();
        loadTasks();
    }

    private void loadTasks() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The student role is converted by CommonUtils.convertOrientationIndex before it is sent
        // as RoleType.
        params.put("RoleType", CommonUtils.convertOrientationIndex(ROLE_STUDENT));
        params.put("StudentId", getMemeberId());
        // Paging, result handling and the empty-list tip are delegated to
        // HomeworkPickerFragment.loadHomeworkPage, with R.string.no_task_tip_1 as the tip.
        HomeworkPickerFragment.loadHomeworkPage(this, params, R.string.no_task_tip_1);
    }

    private void openTask(HomeworkListInfo info) {
        // The commit screen (408), the discussion (108) or the task's course; the host hands the
        // result back here.
        HomeworkNavigator.openHomeworkDetails(getActivity(), info, ROLE_STUDENT, false,
                getMemeberId(), getMemeberId(), null, null, false);
    }

    /** The task shows as read once the server has taken it. */
    private void markRead(final String taskId, String studentId, String taskType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("TaskId", taskId);
        params.put("StudentId", studentId);
        params.put("TaskType", taskType);
        RequestHelper.sendPostRequest(getActivity(), ApiUrls.UPDATE_STUDENT_READ_STATE_URL, params,
                new RequestHelper.RequestDataResultListener<DataModelResult>(getActivity(), DataModelResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        if (getActivity() == null) {
                            return;
                        }
                        super.onSuccess(json);
                        // Nothing changes locally unless the server reports success and the list
                        // already holds rows.
                        if (getResult() == null || !getResult().isSuccess()
                                || !getCurrAdapterViewHelper().hasData()) {
                            return;
                        }
                        // Every loaded row with the same task id is marked, so duplicate rows of
                        // one task all turn read before the single redraw.
                        for (HomeworkListInfo info : (List<HomeworkListInfo>) getCurrAdapterViewHelper().getData()) {
                            if (taskId.equals(info.getTaskId())) {
                                info.setStudentIsRead(true);
                            }
                        }
                        getCurrAdapterViewHelper().update();
                    }
                });
    }

    /** A return from the commit or discussion screen reloads the list when something was said. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each flag is cleared before reloading, so a later return without a new comment does not
        // reload again. A return with an unset flag leaves the list as it is.
        if (requestCode == HomeworkNavigator.REQUEST_HOMEWORK_COMMIT && HomeworkCommitFragment.hasCommented()) {
            HomeworkCommitFragment.setHasCommented(false);
            refreshData();
        } else if (requestCode == HomeworkNavigator.REQUEST_TOPIC_DISCUSSION && TopicDiscussionFragment.hasCommented()) {
            TopicDiscussionFragment.setHasCommented(false);
            refreshData();
        }
    }
}
