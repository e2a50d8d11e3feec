/*
 * Shows a paged grid of courses for one teaching type and an optional sub-category, fetched 24 at
 * a time. A header pull resets to page 0 and replaces the grid. A footer pull advances the page
 * and appends. The shared pageIndex field tracks the last page asked for. Each callback uses the
 * page it was sent for to choose between replacing and appending, and to pick which refresh
 * indicator to complete. Tapping an item opens its course details.
 */
package com.galtalin.intleducation.module.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.base.widgets.PullRefreshView.PullToRefreshView;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.discovery.adapter.DramaDetailAdapter;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.module.discovery.vo.DramaClassDetailVo;
import com.mitaro.common.utils.ToastUtils;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DramaClassDetailActivity extends MyBaseActivity implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private TopBar topBar;
    private PullToRefreshView refreshView;

    private int teachingType;
    private int teachingTypeId;

    /**
     * Zero-based index of the last page asked for. A footer pull raises it before the request, and
     * an empty page or a failed request rolls it back.
     */
    private int pageIndex;

    private DramaDetailAdapter adapter;

    /**
     * The parameter shadows the field, so each callback knows which page it was sent for even if a
     * later pull has changed the field. paramOneId is sent only for a positive sub-category id, so
     * the default 0 from a missing extra leaves it out.
     */
    private void loadPage(final int pageIndex){
        showProgressDialog("");
        RequestParams requestParams = new RequestParams(ApiConfig.GET_DRAMA_COURSE_LIST_URL);
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("type", teachingType);
        if (teachingTypeId > 0){
            requestVo.addParams("paramOneId", teachingTypeId);
        }
        requestVo.addParams("pageIndex", pageIndex);
        // This size must match the check in onSuccess, which treats any shorter page as the last
        // one.
        requestVo.addParams("pageSize", 24);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(requestVo.getParams());
        requestParams.setConnectTimeout(10000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseVo<List<DramaClassDetailVo>> vo = JSON.parseObject(result, new TypeReference<ResponseVo<List<DramaClassDetailVo>>>(){});
                List<DramaClassDetailVo> data = vo.getData();
                // When there is no data list, the grid is left unchanged and this callback returns
                // early.
                if (data == null) return;
                // Example: page 2 returns 10 items. The toast shows and the field stays at 2; an
                // empty page 3 would drop it back to 2. A short first page shows no toast.
                if (data.size() < 24){
                    if(DramaClassDetailActivity.this.pageIndex != 0){
                        ToastUtils.showShortToast(DramaClassDetailActivity.this, "没有更多数据");
                    }
                    //已无更多数据，pageIndex减1回退
                    if (DramaClassDetailActivity.this.pageIndex > 0 && data.isEmpty()){
                        DramaClassDetailActivity.this.pageIndex --;
                    }
                }
                // The captured page decides, not the field: page 0 replaces the grid contents, and
                // any later page is appended.
                if (pageIndex == 0){
                    adapter.replaceItems(data);
                }else {
                    adapter.appendItems(data);
                }
                // Completes the header indicator for page 0 and the footer indicator otherwise,
                // matching the pull that started the request.
                finishRefresh(pageIndex == 0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("TAG", "onError: "+ex.getMessage());
                com.galtalin.intleducation.base.utils.ToastUtils.showToast(DramaClassDetailActivity.this, "获取资源失败");
                // The field is rolled back only if it still points at this failed page. For
                // example, a footer pull moves it from 1 to 2 and the request fails, so it returns
                // to 1. If a header pull has since reset it to 0, it is left alone.
                if (pageIndex > 0 && DramaClassDetailActivity.this.pageIndex == pageIndex){
                    DramaClassDetailActivity.this.pageIndex --;
                }
                finishRefresh(pageIndex == 0);
                dismissLoadingDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dismissLoadingDialog();
                finishRefresh(pageIndex == 0);
            }
        });
    }

    /**
     * Does nothing when refreshView is null.
     */
    private void finishRefresh(boolean isHeader){
        if (refreshView != null){
            if(isHeader){
                refreshView.onHeaderRefreshComplete();
            }else {
                refreshView.onFooterRefreshComplete();
            }
        }
    }

    /**
     * Title, type and sub-category id go into extras that onCreate reads back, and a missing int
     * reads as 0.
     */
    public static void start(Context context, String title, int type, int typeId){
        Intent intent = new Intent(context, DramaClassDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("teachingType", type);
        intent.putExtra("teachingTypeId", typeId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_class_detail);
        Intent intent = getIntent();
        teachingTypeId = intent.getIntExtra("teachingTypeId", 0);
        teachingType = intent.getIntExtra("teachingType", 0);

        gridView = (GridView) findViewById(R.id.gridview);
        topBar = (TopBar) findViewById(R.id.top_bar);
        refreshView = (PullToRefreshView) findViewById(R.id.prfv);

        topBar.setBack(true);
        topBar.setTitle(intent.getStringExtra("title"));

        // The adapter starts with no items, and the first load fills it.
        adapter = new DramaDetailAdapter(this, null);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // A header pull restarts from page 0, so its result replaces everything shown.
                pageIndex = 0;
                loadPage(pageIndex);
            }
        });

        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // A footer pull asks for the next page, and onSuccess or onError lowers the field
                // again if that page comes back empty or fails.
                pageIndex ++;
                loadPage(pageIndex);
            }
        });
        refreshView.setRefreshEnable(true);
        // The first load uses the field's default of 0, so it replaces the empty grid and
        // completes the header indicator.
        loadPage(pageIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DramaDetailAdapter gridAdapter = (DramaDetailAdapter) parent.getAdapter();
        DramaClassDetailVo item = gridAdapter.getItem(position);
        if (item == null) return;
        // Opens course details with the course id converted to a string, the current user id and
        // the item's basic limit.
        CourseDetailsActivity.start(activity, String.valueOf(item.getCourseId()), true,
                CurrentUser.getUserId(), item.getBasicLimit());
    }
}
