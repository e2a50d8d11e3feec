/*
 * Handles the server's reply to the check started for an unpaid order. If the JSON body has code
 * 0, it opens PayActivity with the order's id, price, course name and course id. Any other code
 * shows the order-expired tip, and an empty body does nothing.
 */
package com.galtalin.intleducation.adapter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.http.SimpleCallback;
import com.galtalin.intleducation.glide.ActivityTracker;
import com.galtalin.intleducation.module.discovery.ui.PayActivity;

/**
 * 点击支付成功
 */
class PayOrderCallback extends SimpleCallback<String> {
	final PayOrderClickListener listener;

	PayOrderCallback(PayOrderClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
		if (!TextUtils.isEmpty(result)) {
			JSONObject jsonObject = JSON.parseObject(result);
			if (jsonObject != null) {
				if (jsonObject.getInteger("code") == 0) {
					//得到要付款的应用金额
					PayActivity.start(String.valueOf(listener.order.getId()), String.valueOf(listener.order.getPrice()), listener.order.getCourseName(), listener.order.getCourseId(),listener.adapter.activity);
				} else {
					ActivityTracker.showToastRes(R.string.tip_order_expire);
				}
			}
		}
	}
}
