/*
 * Shows the current user's coin balance and history. onCreate shows a balance of 0 at once and
 * then sends two independent requests through load, each carrying the user's memberId. One answer
 * replaces the balance; the other fills the list with a SimpleAdapter that maps title, createTime
 * and amount onto the row's three text views. load wraps each caller's callback so both requests
 * share one error toast, and since each answer touches only its own view, they may arrive in
 * either order.
 */
package com.galtalin.intleducation.module.discovery.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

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
import com.galtalin.intleducation.http.SimpleCallback;

import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的金币：当前用户的金币余额和金币明细（每条：事由、时间、增减数量）
 */
public class UserCoinActivity extends MyBaseActivity {
    private TextView balanceText;
    private ListView detailListView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserCoinActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_coin);
        TopBar topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBack(true);
        topBar.setTitle(getString(R.string.my_coins));
        balanceText = (TextView) findViewById(R.id.balance_text);
        detailListView = (ListView) findViewById(R.id.coins_detail_listview);
        // A placeholder until the balance answer arrives; if that answer has no balance, 0 stays.
        showBalance(0);
        load(ApiConfig.USER_COIN_URL, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseVo<Map<String, Object>> response = JSON.parseObject(result,
                        new TypeReference<ResponseVo<Map<String, Object>>>() {
                        });
                if (response.getCode() == 0 && response.getData() != null
                        && response.getData().get("balance") != null) {
                    // The balance is read as any Number and cut to an int, so 12.7 shows as 12.
                    showBalance(((Number) response.getData().get("balance")).intValue());
                }
            }
        });
        load(ApiConfig.COIN_DETAIL_LIST_URL, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseVo<List<Map<String, Object>>> response = JSON.parseObject(result,
                        new TypeReference<ResponseVo<List<Map<String, Object>>>>() {
                        });
                // Without data the list gets no adapter and stays empty.
                if (response.getCode() == 0 && response.getData() != null) {
                    // Each map key must match an entry in the from array; a row whose map lacks a
                    // key shows empty text in that view.
                    detailListView.setAdapter(new SimpleAdapter(activity, response.getData(),
                            R.layout.item_coins_detail, new String[]{"title", "createTime", "amount"},
                            new int[]{R.id.coin_detail_title, R.id.coin_detail_time, R.id.coin_detail_amount}));
                }
            }
        });
    }

    private void showBalance(int balance) {
        // The balance is formatted into the string resource's placeholder.
        balanceText.setText(getString(R.string.wawa_coin_balance, balance));
    }

    /** 按当前用户的 memberId 请求 url（以 "?j=" 结尾） */
    private void load(String url, final SimpleCallback<String> callback) {
        RequestVo requestVo = new RequestVo();
        // memberId is read at each call, so both requests use whoever is logged in when onCreate
        // runs.
        requestVo.addParams("memberId", CurrentUser.getMemberId());
        RequestParams params = new RequestParams(url + requestVo.getParams());
        params.setConnectTimeout(10000);
        x.http().get(params, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Only success is forwarded; failures never reach the caller's callback and are
                // handled below.
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Each failing request shows its own toast, so when both fail the user sees two.
                ToastUtils.showToast(activity, getString(R.string.net_error_tip));
            }
        });
    }
}
