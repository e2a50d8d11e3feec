/*
 * Shows in a grid the courses of one certification. start passes the certification id and name,
 * and onCreate shows the name as the title and fetches the course list for the id straight away.
 * Tapping a course opens MyCourseDetailsActivity for it with the current member id.
 */
package com.galtalin.intleducation.module.learn.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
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
 * 一个证书下的课程，点击打开我的课程详情
 */
public class MyCredentialCourseListActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {
    private CourseListAdapter adapter;

    /**
     * Both extras are read in onCreate: the name as the title and the id as the request parameter.
     */
    public static void start(Activity activity, String certificationId, String certificationName) {
        activity.startActivity(new Intent(activity, MyCredentialCourseListActivity.class)
                .putExtra("certificationId", certificationId)
                .putExtra("certificationName", certificationName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credential_course_list);
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle(getIntent().getStringExtra("certificationName"));
        GridView courseGrid = (GridView) findViewById(R.id.course_grid);
        adapter = new CourseListAdapter(this);
        courseGrid.setAdapter(adapter);
        courseGrid.setOnItemClickListener(this);
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("certificationId", getIntent().getStringExtra("certificationId"));
        // Unlike the course list screen, no connect timeout is set here, so the library default
        // applies. onError is not overridden, so what happens on a network failure is left to
        // SimpleCallback.
        x.http().get(new RequestParams(ApiConfig.COURSE_LIST_BY_IDS_URL + requestVo.getParams()),
                new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ResponseVo<List<CourseVo>> response = JSON.parseObject(result,
                                new TypeReference<ResponseVo<List<CourseVo>>>() {
                                });
                        // Only a zero code fills the grid, and notifyDataSetChanged makes the grid
                        // redraw with the new courses.
                        if (response.getCode() == 0) {
                            adapter.setCourses(response.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the details with editing allowed, the same way MyCourseListActivity does.
        CourseVo course = (CourseVo) adapter.getItem(position);
        MyCourseDetailsActivity.start(this, course.getId(), true, CurrentUser.getMemberId());
    }
}
