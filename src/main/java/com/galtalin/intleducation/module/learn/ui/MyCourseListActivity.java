/*
 * Lists the current member's courses. onCreate binds a CourseListAdapter to the list view and
 * calls loadCourses, which fetches the courses for CurrentUser's member id and fills the adapter
 * when the response code is 0. Tapping a row reads that CourseVo back from the adapter and opens
 * MyCourseDetailsActivity for its id, with editing allowed and the same member id.
 */
package com.galtalin.intleducation.module.learn.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.discovery.adapter.CourseListAdapter;
import com.galtalin.intleducation.http.SimpleCallback;
import com.galtalin.intleducation.module.discovery.vo.CourseVo;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的课程：当前用户已加入的课程及学习进度，点击打开我的课程详情
 */
public class MyCourseListActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {
    private CourseListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyCourseListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course_list);
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle(getString(R.string.label_my_course));
        ListView listView = (ListView) findViewById(R.id.list_view);
        adapter = new CourseListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The list is loaded once per creation; returning to this screen from a details page does
        // not reload it.
        loadCourses();
    }

    private void loadCourses() {
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("memberId", CurrentUser.getMemberId());
        RequestParams params = new RequestParams(ApiConfig.MY_COURSE_LIST_URL + requestVo.getParams());
        // The connect timeout is in milliseconds, so this is 10 seconds; a timeout ends in
        // onError.
        params.setConnectTimeout(10000);
        x.http().get(params, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseVo<List<CourseVo>> response = JSON.parseObject(result,
                        new TypeReference<ResponseVo<List<CourseVo>>>() {
                        });
                // On a non-zero code the list stays as it was and no message is shown; only
                // network errors show a toast.
                if (response.getCode() == 0) {
                    // notifyDataSetChanged is needed for the list view to redraw with the new
                    // courses.
                    adapter.setCourses(response.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showToast(activity, getString(R.string.net_error_tip));
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on the adapter returning CourseVo objects in list order, since the position comes
        // straight from the tapped row.
        CourseVo course = (CourseVo) adapter.getItem(position);
        MyCourseDetailsActivity.start(this, course.getId(), true, CurrentUser.getMemberId());
    }
}
