/*
 * WeChat channel: on the background thread it hands the server's payment data to PayChannel with
 * the WECHAT id and returns the SDK's status code.
 */
package com.galtalin.intleducation.lqpay.pay.task;

import com.galtalin.intleducation.lqpay.PayManager;
import com.galtalin.intleducation.lqpay.PayRequest;

import paysdk.PayChannel;

/**
 * 微信支付：把服务器给出的支付数据交给微信支付渠道
 */
public class WechatPayTask extends PayTask.Channel {

    public WechatPayTask(PayRequest config, String payData, PayManager.ResultCallback callback) {
        super(config, payData, callback);
    }

    @Override
    protected int pay() {
        return PayChannel.pay(config.getContext(), PayChannel.WECHAT, payData);
    }
}
