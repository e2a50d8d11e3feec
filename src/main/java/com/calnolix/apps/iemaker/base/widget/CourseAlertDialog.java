package com.calnolix.apps.iemaker.base.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The course module's confirm dialog: a message with a cancel button on the left and the action
 * button on the right.
 */
public class CourseAlertDialog extends AlertDialog {

	public CourseAlertDialog(Context context) {
		super(context);
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
	}

	public void setContent(String content) {
		setMessage(content);
	}

	public void setRightButton(String text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_POSITIVE, text, listener);
	}
}
