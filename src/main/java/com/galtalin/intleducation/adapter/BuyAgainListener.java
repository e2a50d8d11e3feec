/*
 * Dialog button handler that closes the dialog and opens the order-confirmation screen for the
 * same course, using the activity and order held by its PayOrderClickListener.
 */
package com.galtalin.intleducation.adapter;

import android.content.DialogInterface;

import com.galtalin.intleducation.module.discovery.ui.ConfirmOrderActivity;

/**
 * 重新购买
 */
class BuyAgainListener implements DialogInterface.OnClickListener {
	final PayOrderClickListener listener;

	BuyAgainListener(PayOrderClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ConfirmOrderActivity.start(listener.adapter.activity, listener.order.getCourseId());
	}
}
