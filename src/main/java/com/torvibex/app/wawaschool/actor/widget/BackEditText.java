/*
 * An EditText that consumes every Back key event itself instead of letting it close anything, and
 * reports each Back release to an optional listener. All other keys get normal EditText handling.
 */
package com.torvibex.app.wawaschool.actor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class BackEditText extends EditText {

	private BackPressListener listener;

	public BackEditText(Context context) {
		super(context);
	}

	public BackEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if(listener != null)
					listener.back(BackEditText.this);
			}
			// Both the down and the up events return true, so default Back handling never runs;
			// the listener fires once per press, on ACTION_UP only.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void setBackListener(BackPressListener listener){
		this.listener = listener;
	}

	public interface BackPressListener{
		void back(TextView editText);
	}


}
