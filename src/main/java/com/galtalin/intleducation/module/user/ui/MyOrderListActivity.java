/*
 * Lists the member's orders on a ListPageActivity page, and reloads the whole list whenever
 * MyOrderAdapter reports through its callback that an action has finished. start opens the page
 * from any Context. orderRequestCode is a public static value for callers that open the page for a
 * result.
 */
package com.galtalin.intleducation.module.user.ui;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.adapter.MyOrderAdapter;
import com.galtalin.intleducation.base.ui.InputHelperAdapter;
import com.galtalin.intleducation.base.vo.ResponseVo;
import com.galtalin.intleducation.module.user.vo.MyOrderVo;

import java.util.List;

/**
 * 我的订单：付款、取消、删除、加入课程；删除订单后以 RESULT_OK 返回
 */
public class MyOrderListActivity extends ListPageActivity {
    /**
     * 打开"我的订单"请求码
     */
    public static int orderRequestCode = 1501;

    private MyOrderAdapter adapter;

    /**
     * This uses startActivity rather than startActivityForResult, so a caller that opens the page
     * this way gets no result back.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyOrderListActivity.class));
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_order);
    }

    @Override
    protected String getListUrl() {
        return ApiConfig.ORDER_LIST_URL;
    }

    @Override
    protected void initList() {
        // onFinished calls loadList, which fetches the whole list again rather than editing the
        // rows already shown.
        adapter = new MyOrderAdapter(this, new InputHelperAdapter.Callback2() {
            @Override
            public void onFinished() {
                loadList();
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void showList(String result) {
        ResponseVo<List<MyOrderVo>> response = JSON.parseObject(result, new TypeReference<ResponseVo<List<MyOrderVo>>>() {
        });
        // A code other than 0 leaves the current orders on screen, and no message is shown.
        if (response.getCode() == 0) {
            adapter.setOrders(response.getData());
            adapter.notifyDataSetChanged();
        }
    }
}
