/*
 * Confirm-button handler for deleting a successful order: it dismisses the dialog, then passes the
 * order and row to the adapter's cancelOrDeleteOrder request.
 */
package com.galtalin.intleducation.adapter;

import android.content.DialogInterface;

/**
 * 确认删除
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteOrderClickListener clickListener;

	ConfirmDeleteListener(DeleteOrderClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		clickListener.adapter.cancelOrDeleteOrder(clickListener.order, clickListener.holder);
	}
}
