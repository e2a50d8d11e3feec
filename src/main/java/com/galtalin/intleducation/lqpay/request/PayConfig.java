/*
 * Contract for the server step before payment; the callback receives a string result or a failure.
 */
package com.galtalin.intleducation.lqpay.request;

import com.galtalin.intleducation.lqpay.PayRequest;

/**
 * 支付前向服务器发出的请求：创建订单，或取得订单的支付数据。
 */
public interface PayConfig {

    void request(PayRequest request, HttpCallback<String> callback);

    interface HttpCallback<T> {
        void onSuccess(T result);

        void onFailure();
    }
}
