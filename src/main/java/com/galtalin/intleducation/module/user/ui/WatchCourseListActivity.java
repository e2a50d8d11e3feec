/*
 * Shows a single-column grid of the courses whose ids arrive in the "courseId" intent extra, with
 * pull-down refresh and pull-up paging of 24 items per request. onCreate binds the views and reads
 * the ids, then initViews wires the listeners and the adapter. onResume calls refreshCourses,
 * which resets to page 0 and replaces the adapter contents. loadMoreCourses asks for the next page
 * and appends it. Both parse the reply as ResponseVo<List<CourseVo>> and apply it only when the
 * code is 0; tapping an item opens the course detail screen with the current user's id.
 */
package com.galtalin.intleducation.module.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.LogUtils;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.base.widgets.PullRefreshView.PullToRefreshView;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.discovery.adapter.CourseListAdapter;
import com.galtalin.intleducation.module.discovery.ui.CourseDetailsActivity;
import com.galtalin.intleducation.module.discovery.vo.CourseVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 课程列表
 */
public class WatchCourseListActivity extends MyBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    private static String logTag = "PersonalContactsActivity";

    private TopBar topBar;

    private RelativeLayout loadFailedLayout;
    private Button reloadButton;
    private PullToRefreshView pullToRefreshView;
    private GridView courseGrid;
    // 课程Id
    private String courseId;
    private CourseListAdapter adapter;
    /**
     * Index of the last page placed in the adapter: refreshCourses sets it to 0, and only a
     * successful, non-empty load-more raises it.
     */
    private int pageIndex = 0;

    /**
     * 刷新课程列表
     */
    private void refreshCourses() {
        pageIndex = 0;
        // Hides any earlier failure panel before the request, so it does not stay on screen while
        // reloading.
        loadFailedLayout.setVisibility(View.GONE);
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("pageIndex", pageIndex);
        requestVo.addParams("pageSize", 24);
        requestVo.addParams("ids", courseId);
        LogUtils.debug(logTag, requestVo.getParams());
        // The query built by RequestVo is appended to the endpoint URL, so each parameter above
        // travels in the GET request.
        RequestParams params = new RequestParams(ApiConfig.COURSE_LIST_BY_IDS_URL + requestVo.getParams());
        pageIndex = 0;
        // 10 * 1000 milliseconds gives a 10-second connect timeout.
        params.setConnectTimeout(10 * 1000);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Stops the header animation before the code is checked, so the spinner ends even
                // when the server returns a non-zero code.
                pullToRefreshView.onHeaderRefreshComplete();
                ResponseVo<List<CourseVo>> response = JSON.parseObject(s, new TypeReference<ResponseVo<List<CourseVo>>>(){});
                // A non-zero code leaves the current list and the hidden failure panel as they
                // are.
                if (response.getCode() == 0) {
                    loadFailedLayout.setVisibility(View.GONE);
                    List<CourseVo> courseList = response.getData();
                    // Null data becomes an empty list, so the adapter is cleared rather than left
                    // showing old courses.
                    if (courseList == null) {
                        courseList = new ArrayList<CourseVo>();
                    }
                    // Only a full page can have more after it: 24 items keeps load-more on, and 10
                    // items turns it off.
                    pullToRefreshView.setLoadMoreEnable(courseList.size() >= 24);
                    adapter.setCourses(courseList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.debug(logTag, "获取我的订单列表失败:" + throwable.getMessage());
                // Shows the failure panel with its reload button. The list keeps whatever it held
                // before.
                loadFailedLayout.setVisibility(View.VISIBLE);
                pullToRefreshView.onHeaderRefreshComplete();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 加载更多课程列表
     */
    private void loadMoreCourses() {
        RequestVo requestVo = new RequestVo();
        // The next page is computed locally and pageIndex is left alone, so a failed or empty
        // request can be retried for the same page; with pageIndex 2 this asks for page 3.
        final int currentPage = pageIndex + 1;
        requestVo.addParams("pageIndex", currentPage);
        requestVo.addParams("pageSize", 24);
        requestVo.addParams("ids", courseId);
        LogUtils.debug(logTag, requestVo.getParams());
        RequestParams params = new RequestParams(ApiConfig.COURSE_LIST_BY_IDS_URL + requestVo.getParams());
        params.setConnectTimeout(10 * 1000);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                pullToRefreshView.onFooterRefreshComplete();
                ResponseVo<List<CourseVo>> response = JSON.parseObject(s, new TypeReference<ResponseVo<List<CourseVo>>>(){});
                if (response.getCode() == 0) {
                    List<CourseVo> courseList = response.getData();
                    // A null or empty page only shows a toast. pageIndex and the load-more state
                    // stay unchanged.
                    if (courseList != null && courseList.size() > 0) {
                        pullToRefreshView.setLoadMoreEnable(courseList.size() >= 24);
                        pageIndex++;
                        adapter.addCourses(courseList);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), R.string.no_more_data);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                LogUtils.debug(logTag, "获取我的订单列表失败:" + throwable.getMessage());
                // On failure only the footer animation stops. No failure panel is shown, and
                // pageIndex does not move.
                pullToRefreshView.onFooterRefreshComplete();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void initViews(){
        // Load-more starts enabled, and the size of the first refreshed page then decides whether
        // it stays on.
        pullToRefreshView.setLoadMoreEnable(true);
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refreshCourses();
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadMoreCourses();
            }
        });
        // The "last updated" label is set once, at setup, to the current local time.
        pullToRefreshView.setLastUpdated(new Date().toLocaleString());

        topBar.setBack(true);
        reloadButton.setOnClickListener(this);
        topBar.setTitle(getString(R.string.lq_course_list));

        // The adapter must exist before any refresh callback runs, because both callbacks write
        // into it.
        adapter = new CourseListAdapter(this);

        // One column makes the grid show the courses as a list.
        courseGrid.setNumColumns(1);
        courseGrid.setAdapter(adapter);
        courseGrid.setOnItemClickListener(this);
        // Shows the header refresh indicator. The first data request itself is issued from
        // onResume.
        pullToRefreshView.showRefresh();
    }

    @Override
    public void onClick(View v) {
        // Only the reload button is registered with this listener.
        if (v.getId() == R.id.reload_bt) {
            pullToRefreshView.showRefresh();
            refreshCourses();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_course_list);
        topBar = (TopBar)findViewById(R.id.top_bar);
        loadFailedLayout = (RelativeLayout)findViewById(R.id.load_failed_layout);
        reloadButton = (Button)findViewById(R.id.reload_bt);
        pullToRefreshView = (PullToRefreshView)findViewById(R.id.pull_to_refresh);
        courseGrid = (GridView)findViewById(R.id.common_listview);
        // If the extra is absent, this is null and is sent as the "ids" parameter unchanged.
        courseId = getIntent().getStringExtra("courseId");

        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position is used directly as the adapter index.
        CourseVo course = (CourseVo) adapter.getItem(position);
        CourseDetailsActivity.start(this, course.getId(), true, CurrentUser.getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so coming back from a
        // detail screen reloads page 0 and drops any extra pages.
        refreshCourses();
    }
}
