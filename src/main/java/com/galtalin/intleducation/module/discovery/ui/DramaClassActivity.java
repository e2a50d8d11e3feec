/*
 * Lists the drama classes for one teaching type passed in through launch. onCreate binds the
 * views, reads the type and title from the intent, then posts a JSON request whose parentId is
 * derived from the type. The parsed list becomes a new adapter on the list view. Tapping a row
 * opens the detail screen with that row's value as the title, the same teaching type, and the
 * row's id as the sub-category id.
 */
package com.galtalin.intleducation.module.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.discovery.adapter.DramaClassAdapter;
import com.galtalin.intleducation.module.discovery.vo.DramaClassVo;
import com.mitaro.apps.BaseFragmentActivity;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DramaClassActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    private String TAG = getClass().getSimpleName();

    private int teachingType;
    private String teachingTypeName;

    private TopBar topBar;
    private ListView listView;

    /**
     * Shows a progress dialog, then posts parentId and a fixed serverType as the JSON body with a
     * 10-second connect timeout. The dialog is closed from the finish callback and also on error.
     */
    private void requestDramaClasses(){
        showProgressDialog("");
        RequestParams requestParams = new RequestParams(ApiConfig.GET_DRAMA_CLASS_LIST_URL);
        RequestVo requestVo = new RequestVo();
        int parentId = toParentId(teachingType);
        requestVo.addParams("parentId", parentId);
        requestVo.addParams("serverType", "bykt");
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(requestVo.getParams());
        requestParams.setConnectTimeout(10000);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed into a wrapper whose data is a list of classes, and that
                // list is passed to showClasses as it is.
                ResponseVo<List<DramaClassVo>> vo = JSON.parseObject(result, new TypeReference<ResponseVo<List<DramaClassVo>>>(){});
                List<DramaClassVo> data = vo.getData();
                showClasses(data);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("TGA", ex.getMessage()+ex.toString());
                // On failure the user sees a toast, and no adapter is set on the list.
                ToastUtils.showToast(DramaClassActivity.this, "获取资源失败");
                closeProgressDialog();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeProgressDialog();
            }
        });
    }

    //将教学类型转换为请求所需的parentId
    private int toParentId(int teachingType) {
        // Only types 2 and 4 map to a parent id, giving 0 and 1. Any other value yields -1,
        // including the default 0 from a missing extra.
        switch (teachingType){
            case 2:
                return 0;
            case 4:
                return 1;
        }
        return -1;
    }

    private void initView() {
        topBar = (TopBar) findViewById(R.id.top_bar);
        listView = (ListView) findViewById(R.id.lv_drama_class);
    }

    private void initData() {
        if (getIntent() != null){
            // getIntExtra falls back to 0 when the extra is absent, and toParentId then turns that
            // 0 into -1.
            teachingType = getIntent().getIntExtra("teachingType", 0);
            teachingTypeName = getIntent().getStringExtra("teachingTypeName");
        }
        topBar.setBack(true);
        topBar.setTitle(teachingTypeName);

        requestDramaClasses();
    }

    private void showClasses(List<DramaClassVo> dramaClassVos) {
        // Each successful response builds a fresh adapter instead of updating an existing one, and
        // registers this activity again as the row click listener.
        DramaClassAdapter dramaClassAdapter = new DramaClassAdapter(this, dramaClassVos);
        listView.setAdapter(dramaClassAdapter);
        listView.setOnItemClickListener(this);
    }

    public static void launch(Context context, int type, String name){
        Intent intent = new Intent(context, DramaClassActivity.class);
        intent.putExtra("teachingType", type);
        intent.putExtra("teachingTypeName", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_class);
        // initView must run before initData, because initData sets up topBar and the request
        // result is placed in listView.
        initView();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DramaClassAdapter dramaClassAdapter = (DramaClassAdapter) parent.getAdapter();
        DramaClassVo item = dramaClassAdapter.getItem(position);
        // The row's value becomes the detail screen's title, and its id is passed as the
        // sub-category id, which the detail request sends only when it is above 0.
        DramaClassDetailActivity.start(DramaClassActivity.this, item.value, teachingType, item.id);

    }
}
