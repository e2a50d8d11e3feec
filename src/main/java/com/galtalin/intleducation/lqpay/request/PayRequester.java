/*
 * Chooses between two GET requests by whether the PayRequest has an order id, builds the query
 * with RequestVo, and reduces the JSON answer to one string for the HttpCallback.
 */
package com.galtalin.intleducation.lqpay.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.base.vo.RequestVo;
import com.galtalin.intleducation.http.SimpleCallback;
import com.galtalin.intleducation.lqpay.PayRequest;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 没有订单号时创建订单（状态0，待付款），回调订单号；有订单号时取得该待付款订单，回调其内容作为支付数据。
 */
public class PayRequester implements PayConfig {

    public static PayConfig create() {
        return new PayRequester();
    }

    @Override
    public void request(PayRequest request, final HttpCallback<String> callback) {
        // A null or empty order id means a new order is created.
        final boolean create = TextUtils.isEmpty(request.getOrderId());
        RequestVo requestVo = new RequestVo();
        String url;
        if (create) {
            // 课程订单记下课程id，其他订单记下报名id
            requestVo.addParams(request.getOrderType() == 0 ? "courseId" : "signId", request.getSignId());
            requestVo.addParams("memberId", request.getMemberId());
            requestVo.addParams("userName", request.getUserName());
            // An empty price is sent as 0; otherwise it is parsed as a double, such as 19.9, and a
            // non-numeric price throws NumberFormatException here.
            requestVo.addParams("price", TextUtils.isEmpty(request.getPrice()) ? 0 : Double.valueOf(request.getPrice()));
            requestVo.addParams("orderType", request.getOrderType());
            requestVo.addParams("status", 0);
            url = ApiConfig.CREATE_ORDER_URL;
        } else {
            // 只有待付款的订单可以支付
            requestVo.addParams("id", request.getOrderId());
            requestVo.addParams("status", 0);
            url = ApiConfig.CHECK_ORDER_URL;
        }
        RequestParams params = new RequestParams(url + requestVo.getParams());
        // Connect timeout of 10 seconds, given in milliseconds.
        params.setConnectTimeout(10000);
        x.http().get(params, new SimpleCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject response = JSON.parseObject(result);
                // parseObject returns null for an empty body, so this guards the data lookup.
                JSONObject order = response == null ? null : response.getJSONObject("data");
                if (order != null && response.getIntValue("code") == 0) {
                    // Creating returns only the new order's id; fetching returns the whole order
                    // object as JSON text.
                    callback.onSuccess(create ? order.getString("id") : order.toJSONString());
                } else {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Any transport error is reported as a plain failure with no detail.
                callback.onFailure();
            }
        });
    }
}
