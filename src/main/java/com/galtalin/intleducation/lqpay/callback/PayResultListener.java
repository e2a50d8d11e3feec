/*
 * Reports a payment's final outcome per payment method: success, failure with an error code, or
 * cancellation.
 */
package com.galtalin.intleducation.lqpay.callback;

import com.galtalin.intleducation.lqpay.enums.PayWay;

/**
 * 支付结果监听
 */
public interface PayResultListener {
    void onPaySuccess(PayWay payWay);

    void onPayFailure(PayWay payWay, int errCode);

    void onPayCancel(PayWay payWay);
}
