/*
 * Click handler for the row's main action button, chosen by the order's status. An unpaid order
 * (0) is checked with the server, and PayOrderCallback then opens payment. A successful order (1)
 * offers to buy again if the course expired, opens the course if joined, or joins it through the
 * adapter. A closed order (2) asks for confirmation and deletes through ReDeleteListener. The
 * helper classes read this listener's order, holder and adapter fields.
 */
package com.galtalin.intleducation.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.galtalin.intleducation.ApiConfig;
import com.galtalin.intleducation.R;
import com.galtalin.intleducation.common.ui.CustomDialog;
import com.galtalin.intleducation.http.HttpClient2;
import com.galtalin.intleducation.area.CurrentUser;
import com.galtalin.intleducation.module.learn.ui.MyCourseDetailsActivity;
import com.galtalin.intleducation.module.user.vo.MyOrderVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 购买订单点击事件
 */
class PayOrderClickListener implements View.OnClickListener {
	final MyOrderVo order;
	final MyOrderAdapter.MyOrderViewHolder holder;
	final MyOrderAdapter adapter;

	public PayOrderClickListener(MyOrderAdapter myOrderAdapter, MyOrderVo order, MyOrderAdapter.MyOrderViewHolder holder) {
		super();
		this.adapter = myOrderAdapter;
		this.order = order;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (order.getStatus() == 0) {
			// The order id is sent as the orderId parameter, and the reply arrives later in
			// PayOrderCallback.
			Map<String, Object> param = new HashMap<>();
			param.put("orderId", order.getId());
			HttpClient2.get(ApiConfig.CHECK_ORDER_URL, param, new PayOrderCallback(this));
		}else if (order.getStatus() == 1){//已经购买，如果课程到期或已经加入
			// Expiry is tested before joining, so an expired course always leads to the buy-again
			// dialog, even if it was joined.
			if(order.isIsExpire()){
				CustomDialog.Builder builder = new CustomDialog.Builder(adapter.activity);
				builder.setMessage(adapter.activity.getResources().getString(R.string.course_code_out_time_tip));
				builder.setPositiveButton(adapter.activity.getResources().getString(R.string.buy_immediately),
						new BuyAgainListener(this));
				builder.setNegativeButton(adapter.activity.getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}else if(order.isIsJoin()){//已加入课程
				// Opens the course details for the current user.
				MyCourseDetailsActivity.start(adapter.activity, order.getCourseId(), true, CurrentUser.get());
			}else{//未加入课程
				// The adapter's join request triggers a refresh and a broadcast on success.
				adapter.joinCourse(order.getCourseId());
			}
		}else if (order.getStatus() == 2) {//订单关闭，询问是否将订单删除
			CustomDialog.Builder builder = new CustomDialog.Builder(adapter.activity);
			builder.setMessage(adapter.activity.getResources().getString(R.string.confirm) + adapter.activity.getResources().getString(R.string.delete_order) + "?");
			builder.setTitle(adapter.activity.getResources().getString(R.string.tip));
			// The same dialog as DeleteOrderClickListener's, but confirm goes through
			// ReDeleteListener, which holds this listener.
			builder.setPositiveButton(adapter.activity.getResources().getString(R.string.confirm), new ReDeleteListener(this));
			builder.setNegativeButton(adapter.activity.getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			builder.create().show();
		}
	}
}
