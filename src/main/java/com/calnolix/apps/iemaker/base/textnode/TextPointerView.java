package com.calnolix.apps.iemaker.base.textnode;

import android.content.Context;
import android.widget.TextView;

/**
 * A text pointer on the page view, showing its text.
 */
public class TextPointerView extends TextView {
	private final TextPointer pointer;

	public TextPointerView(Context context, TextPointer pointer) {
		super(context);
		this.pointer = pointer;
		setText(pointer.getContent() != null ? pointer.getContent() : "T");
		setBackgroundColor(0x33FFC107);
	}

	public TextPointer getPointer() {
		return pointer;
	}
}
