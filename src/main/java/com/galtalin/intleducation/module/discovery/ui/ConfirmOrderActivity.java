/*
 * Opens the inherited order-detail screen to buy one course again, passing the course id under the
 * signId extra.
 */
package com.galtalin.intleducation.module.discovery.ui;

import android.app.Activity;
import android.content.Intent;

import com.torvibex.app.wawaschool.pay.activity.OrderDetailActivity;

/**
 * 确认订单：按课程id取得课程，再次下单购买
 */
public class ConfirmOrderActivity extends OrderDetailActivity {

    public static void start(Activity activity, String courseId) {
        activity.startActivity(new Intent(activity, ConfirmOrderActivity.class).putExtra("signId", courseId));
    }
}
