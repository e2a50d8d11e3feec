/*
 * UnionPay channel: on the background thread it hands the server's payment data to PayChannel with
 * the UNIONPAY id and returns the SDK's status code.
 */
package com.galtalin.intleducation.lqpay.pay.task;

import com.galtalin.intleducation.lqpay.PayManager;
import com.galtalin.intleducation.lqpay.PayRequest;

import paysdk.PayChannel;

/**
 * 银联支付：把服务器给出的支付数据交给银联支付渠道
 */
public class UnionPayTask extends PayTask.Channel {

    public UnionPayTask(PayRequest config, String payData, PayManager.ResultCallback callback) {
        super(config, payData, callback);
    }

    @Override
    protected int pay() {
        return PayChannel.pay(config.getContext(), PayChannel.UNIONPAY, payData);
    }
}
