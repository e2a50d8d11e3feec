/*
 * Lets the scroll view take a touch gesture only when the movement is more vertical than
 * horizontal, so horizontal drags stay with its children. The base ScrollView decides first. The
 * gesture detector then vetoes that decision unless its onScroll call returns true.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that only intercepts touch events for mostly vertical scrolls.
 */
public class CustomScrollView extends ScrollView {

	private GestureDetector mGestureDetector;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context,
				new VerticalScrollDetector());
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = super.onInterceptTouchEvent(event);
		if (result) {
			result = mGestureDetector.onTouchEvent(event);
		}
		return result;
	}

	class VerticalScrollDetector extends
			GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// For example, distanceX 10 and distanceY 4 returns false, so the gesture is not
			// intercepted.
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}

}
