/*
 * Lists the homework of one class in a pull-to-refresh list and opens the task that is tapped.
 * onActivityCreated reads the role, installs a HomeworkResourceAdapterViewHelper whose loadData
 * fetches the next page, then resets the page helper and loads the first page. loadHomeworks
 * builds the school, class, role and student filter. The static loadHomeworkPage and
 * updateListView accept any ContactsListFragment: they post the pager args and merge the answer
 * into that fragment's adapter helper.
 */
package com.torvibex.app.wawaschool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galtalin.lqbaselib.net.library.RequestHelper;
import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.api.ApiUrls;
import com.torvibex.app.wawaschool.common.CommonUtils;
import com.torvibex.app.wawaschool.common.HomeworkNavigator;
import com.torvibex.app.wawaschool.fragment.library.MyPageHelper;
import com.torvibex.app.wawaschool.fragment.library.TipsHelper;
import com.torvibex.app.wawaschool.fragment.resource.HomeworkResourceAdapterViewHelper;
import com.torvibex.app.wawaschool.pojo.HomeworkListInfo;
import com.torvibex.app.wawaschool.pojo.HomeworkListResult;
import com.torvibex.app.wawaschool.views.PullToRefreshView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择作业: every homework of one class ("schoolId", "classId"), not only today's, page by page;
 * the one picked opens as in the homework lists (HomeworkNavigator). "roleType" is 0 for a
 * teacher, 1 for a student, who sees only his own tasks.
 */
public class HomeworkPickerFragment extends ContactsListFragment {
    public static final String TAG = HomeworkPickerFragment.class.getSimpleName();

    private int roleType;
    private boolean isHeadMaster;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.homework_picker_list_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must be present; the role and head-master flag are read once and kept for
        // every later page and tap.
        roleType = getArguments().getInt("roleType");
        isHeadMaster = getArguments().getBoolean("isHeadMaster");
        ((TextView) findViewById(R.id.title)).setText(R.string.task_homework_picker);
        setPullToRefreshView((PullToRefreshView) findViewById(R.id.pull_refresh_view));
        ListView listView = (ListView) findViewById(R.id.list_view);
        setCurrAdapterViewHelper(listView, new HomeworkResourceAdapterViewHelper(getActivity(), listView,
                roleType, getMemeberId(), isHeadMaster) {
            @Override
            public void loadData() {
                loadHomeworks();
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeworkListInfo info = getDataAdapter().getItem(position);
                if (info != null) {
                    // The signed-in member id fills both member-id parameters.
                    HomeworkNavigator.openHomeworkDetails(getActivity(), info, roleType, isHeadMaster,
                            getMemeberId(), getMemeberId(), null, null, false);
                }
            }
        });
        // Clearing first makes the fetching page the first one, so the answer replaces any old
        // rows.
        getPageHelper().clear();
        loadHomeworks();
    }

    private void loadHomeworks() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("SchoolId", getArguments().getString("schoolId"));
        params.put("ClassId", getArguments().getString("classId"));
        // When the role maps to -1, no RoleType is sent and the list is not filtered by role.
        int taskRole = CommonUtils.convertOrientationIndex(roleType);
        if (taskRole != -1) {
            params.put("RoleType", taskRole);
        }
        // Only a student sends StudentId, which limits the list to that student's tasks.
        if (roleType == 1) {
            params.put("StudentId", getMemeberId());
        }
        loadHomeworkPage(this, params, R.string.no_contents);
    }

    /**
     * Loads the fetching page of the homework list for the params into the fragment's list: a
     * first page replaces the rows, a later one is appended; an empty page only says so (emptyTipId
     * on the first page). My tasks (MyTaskListFragment) loads its list the same way.
     */
    static void loadHomeworkPage(final ContactsListFragment fragment, Map<String, Object> params,
            final int emptyTipId) {
        // The caller's map is changed in place: Pager and Version are added to it.
        params.put("Pager", fragment.getPageHelper().getFetchingPagerArgs());
        params.put("Version", 1);
        RequestHelper.sendPostRequest(fragment.getActivity(), ApiUrls.GET_HOMEWORK_LIST_URL, params,
                fragment.new DefaultPullToRefreshDataListener<HomeworkListResult>(HomeworkListResult.class) {
                    @Override
                    public void onSuccess(String json) {
                        // The fragment may have been detached while the request was in flight.
                        if (fragment.getActivity() == null) {
                            return;
                        }
                        super.onSuccess(json);
                        HomeworkListResult result = getResult();
                        // A failed result or a missing model leaves the list untouched, and no tip
                        // is shown.
                        if (result != null && result.isSuccess() && result.getModel() != null) {
                            updateListView(fragment, result, emptyTipId);
                        }
                    }
                });
    }

    private static void updateListView(ContactsListFragment fragment, HomeworkListResult result, int emptyTipId) {
        MyPageHelper pages = fragment.getPageHelper();
        // An answer whose pager does not match the page now being fetched is ignored, for example
        // a page-2 reply that arrives after a refresh started again at page 1.
        if (!pages.isFetchingPageIndex(result.getModel().getPager())) {
            return;
        }
        // Tasks are filtered by type before the empty check, so a page whose tasks are all
        // filtered out counts as empty.
        List<HomeworkListInfo> tasks = CommonUtils.filterHomeworkByTaskType(result.getModel().getData());
        if (pages.isFetchingFirstPage()) {
            // Clearing comes before the empty check, so an empty first page leaves the list empty.
            fragment.getCurrAdapterViewHelper().clearData();
        }
        if (tasks == null || tasks.isEmpty()) {
            TipsHelper.showToast(fragment.getActivity(), fragment.getString(pages.isFetchingFirstPage()
                    ? emptyTipId : R.string.prompt_of_nothing));
            return;
        }
        // The pager from the answer and the current index are updated only for a page that has
        // rows.
        pages.updateByPagerArgs(result.getModel().getPager());
        pages.setCurrPageIndex(pages.getFetchingPageIndex());
        if (fragment.getCurrAdapterViewHelper().hasData()) {
            fragment.getCurrAdapterViewHelper().getData().addAll(tasks);
            fragment.getCurrAdapterViewHelper().update();
        } else {
            fragment.getCurrAdapterViewHelper().setData(tasks);
        }
    }
}
