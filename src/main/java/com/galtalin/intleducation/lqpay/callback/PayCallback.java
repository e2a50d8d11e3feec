/*
 * Order request callbacks: start, the server result as an order id or payment data, and failure.
 */
package com.galtalin.intleducation.lqpay.callback;

/**
 * 订单请求的回调：开始请求、服务器返回（订单号或支付数据）、请求失败。
 */
public interface PayCallback {
    void onStart();

    void onSuccess(String result);

    void onFailure();
}
