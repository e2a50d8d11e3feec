/*
 * Click handler for the row's rebuyButton, which getView labels cancel for unpaid orders and
 * delete for successful ones. Status 0 cancels at once through the adapter. Status 1 first shows a
 * confirm dialog whose positive button goes to ConfirmDeleteListener. Any other status does
 * nothing here, and getView hides this button for closed orders.
 */
package com.galtalin.intleducation.adapter;

import android.content.DialogInterface;
import android.view.View;

import com.galtalin.intleducation.R;
import com.galtalin.intleducation.common.ui.CustomDialog;
import com.galtalin.intleducation.module.user.vo.MyOrderVo;

/**
 * 关闭订单点击事件
 */
class DeleteOrderClickListener implements View.OnClickListener {
	final MyOrderVo order;
	final MyOrderAdapter.MyOrderViewHolder holder;
	final MyOrderAdapter adapter;

	public DeleteOrderClickListener(MyOrderAdapter myOrderAdapter, MyOrderVo order, MyOrderAdapter.MyOrderViewHolder holder) {
		super();
		this.adapter = myOrderAdapter;
		this.order = order;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Unpaid orders are cancelled without a confirmation dialog.
		if (order.getStatus() == 0) {
			adapter.cancelOrDeleteOrder(order, holder);
		}else if (order.getStatus() == 1){//交易成功，要弹窗确认是否要删除订单
			CustomDialog.Builder builder = new CustomDialog.Builder(adapter.activity);
			builder.setMessage(adapter.activity.getResources().getString(R.string.confirm) + adapter.activity.getResources().getString(R.string.delete_order)+ "?");
			builder.setTitle(adapter.activity.getResources().getString(R.string.tip));
			builder.setPositiveButton(adapter.activity.getResources().getString(R.string.confirm),
					new ConfirmDeleteListener(this));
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
