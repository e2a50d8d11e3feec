/*
 * Payment methods; Code means paying with an activation code instead of a payment channel.
 */
package com.galtalin.intleducation.lqpay.enums;

/**
 * 支付方式：微信、支付宝、银联、激活码
 */
public enum PayWay {
    WechatPay, ALiPay, UPPay, Code
}
