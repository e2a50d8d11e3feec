/*
 * Opens the pay-way selection screen for an unpaid order from the order list. setFromType is
 * static, so FROM_ORDER is set as shared state before the launch; the course id rides under signId
 * beside the orderId, price and coursename extras.
 */
package com.galtalin.intleducation.module.discovery.ui;

import android.content.Context;
import android.content.Intent;

import com.torvibex.app.wawaschool.pay.activity.PayWaySelectActivity;

/**
 * 为“我的订单”里待付款的课程订单选择支付方式
 */
public class PayActivity extends PayWaySelectActivity {

    public static void start(String orderId, String price, String courseName, String courseId,
                             Context context) {
        setFromType(FROM_ORDER);
        context.startActivity(new Intent(context, PayActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("signId", courseId)
                .putExtra("price", price)
                .putExtra("coursename", courseName));
    }
}
