/*
 * Base for the list pages under the member's own area. onCreate builds the shared layout and top
 * bar, then calls the subclass hooks in a fixed order: getTitleText, initList, then loadList,
 * whose answer is handed to showList. A subclass supplies only the title, the URL, the adapter
 * setup and the parsing of the result.
 */
package com.galtalin.intleducation.module.user.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.base.ui.MyBaseActivity;
import com.galtalin.intleducation.base.utils.ToastUtils;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.base.widgets.TopBar;
import com.galtalin.intleducation.http.SimpleCallback;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * “我的”页面下的列表页：标题栏加一个列表，按当前用户加载列表数据
 */
abstract class ListPageActivity extends MyBaseActivity {
    /**
     * Set in onCreate before initList runs, so a subclass's initList can attach its adapter to it.
     */
    protected ListView listView;

    protected abstract String getTitleText();

    /**
     * 列表地址（以 "?j=" 结尾）
     */
    protected abstract String getListUrl();

    /**
     * 设置好列表的适配器
     */
    protected abstract void initList();

    /**
     * 显示服务器返回的列表
     */
    protected abstract void showList(String result);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list_page);
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle(getTitleText());
        listView = (ListView) findViewById(R.id.list_view);
        // initList must run before loadList so the adapter exists when showList receives data.
        initList();
        loadList();
    }

    /**
     * Also called again by subclasses to reload; MyOrderListActivity does this after an order
     * action finishes.
     */
    protected void loadList() {
        RequestVo requestVo = new RequestVo();
        requestVo.addParams("memberId", CurrentUser.getMemberId());
        // getListUrl ends with "?j=", so the text from RequestVo.getParams follows directly after
        // it.
        RequestParams params = new RequestParams(getListUrl() + requestVo.getParams());
        // Connect timeout of 10000 ms; a connect slower than that ends in onError and the network
        // error toast.
        params.setConnectTimeout(10000);
        x.http().get(params, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result) {
                showList(result);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // showList is not called on error, so the list keeps whatever it showed before.
                ToastUtils.showToast(activity, getString(R.string.net_error_tip));
            }
        });
    }
}
