/*
 * Dialog with two stacked buttons, slides and whiteboard, labelled through
 * CourseEntryDialog.label, so a missing string resource falls back to built-in text. Each button
 * closes the dialog and then calls its listener with the dialog itself; with a null listener the
 * button only closes the dialog.
 */
package com.calnolix.apps.iemaker.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * How a course starts: from slides already made (PDF pages) or from a whiteboard.
 */
public class CourseStartDialog extends Dialog {

	public interface PdfClickListener {
		void onClick(Dialog dialog);
	}

	public interface WhiteboardClickListener {
		void onClick(Dialog dialog);
	}

	public CourseStartDialog(Activity activity, final PdfClickListener pdfListener,
			final WhiteboardClickListener whiteboardListener) {
		super(activity);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		Button pdf = new Button(activity);
		pdf.setText(CourseEntryDialog.label(activity, "slides", "幻灯片"));
		pdf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing before the callback means the listener runs with this dialog already
				// closed.
				dismiss();
				if (pdfListener != null) {
					pdfListener.onClick(CourseStartDialog.this);
				}
			}
		});
		root.addView(pdf);
		Button whiteboard = new Button(activity);
		whiteboard.setText(CourseEntryDialog.label(activity, "whiteboard", "白板"));
		whiteboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (whiteboardListener != null) {
					whiteboardListener.onClick(CourseStartDialog.this);
				}
			}
		});
		root.addView(whiteboard);
		setContentView(root);
	}
}
