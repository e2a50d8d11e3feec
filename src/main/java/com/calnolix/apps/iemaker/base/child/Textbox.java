/*
 * Wraps an EditText that fills the child, so the text stays editable after the box is made.
 */
package com.calnolix.apps.iemaker.base.child;

import android.content.Context;
import android.widget.EditText;

/**
 * A text placed on a page; its content is what was typed.
 */
public class Textbox extends Child {
	private final EditText editText;

	public Textbox(Context context, String text, BoundsListener boundsListener, StateListener stateListener,
			RemoveListener removeListener) {
		super(context, boundsListener, stateListener, removeListener);
		editText = new EditText(context);
		editText.setText(text);
		addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Read from the EditText on each call, so edits made since construction are included.
	 */
	public String getContent() {
		return editText.getText().toString();
	}
}
