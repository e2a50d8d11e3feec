/*
 * Confirm-button handler for deleting a closed order: it dismisses the dialog and asks the adapter
 * to delete that order on the server.
 */
package com.galtalin.intleducation.adapter;

import android.content.DialogInterface;

/**
 * 重新删除
 */
class ReDeleteListener implements DialogInterface.OnClickListener {
	final PayOrderClickListener listener;

	ReDeleteListener(PayOrderClickListener listener) {
		this.listener = listener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		listener.adapter.cancelOrDeleteOrder(listener.order, listener.holder);
	}
}
