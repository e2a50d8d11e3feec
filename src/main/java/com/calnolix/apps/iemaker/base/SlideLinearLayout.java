/*
 * LinearLayout that shows each touch event to an optional listener before normal dispatch. The
 * listener only observes: it returns nothing, and the event is still passed to super, so children
 * and the layout handle touches as usual.
 */
package com.calnolix.apps.iemaker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Intercept the touch event and pass it to a listener
 *
 */
public class SlideLinearLayout extends LinearLayout {

	OnDispatchTouchListener mDispatchTouchListener;

	public interface OnDispatchTouchListener {
		public void onDispatchTouch(MotionEvent event);
	}
	public SlideLinearLayout(Context context) {
		super(context);
	}

	public SlideLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Called for every event of a gesture, down, move and up, before any child sees it; the return
	 * value comes only from the normal dispatch.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (mDispatchTouchListener != null) {
			mDispatchTouchListener.onDispatchTouch(event);
		}
		return super.dispatchTouchEvent(event);
	}
	
	/**
	 * Passing null stops the forwarding.
	 */
	public void setOnDispatchTouchListener(OnDispatchTouchListener l) {
		mDispatchTouchListener = l;
	}

}
