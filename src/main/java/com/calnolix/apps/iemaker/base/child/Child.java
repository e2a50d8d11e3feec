/*
 * Keeps a child's place in its parent as RelativeLayout margins plus width and height, so
 * getShowRect, userSetShowRect and the drag in onTouchEvent all read and write the same layout
 * params. restoreToParent attaches the child with such params. Before that, getShowRect answers an
 * empty rect and userSetShowRect only records the scale. A touch-down selects the child, each move
 * shifts the margins by the raw finger delta, and lifting the finger reports the final bounds. Any
 * listener may be null and is then skipped.
 */
package com.calnolix.apps.iemaker.base.child;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A view placed on a page that the user can select (state 1), move and scale. Its listeners hear
 * of scale, slot, bounds, state and removal changes.
 */
public abstract class Child extends RelativeLayout {

	public interface ScaleListener {
		void setChildScale(Child item, float scale);
	}

	public interface BoundsListener {
		void onChildBoundsChanged(Child item, int left, int top, int right, int bottom);
	}

	public interface SlotListener {
		void setChildSlot(Child item, int slot);
	}

	public interface StateListener {
		void onChildStateChanged(Child item, int state);
	}

	public interface RemoveListener {
		void removeChild(Child item);
	}

	protected final BoundsListener boundsListener;
	protected final StateListener stateListener;
	protected final RemoveListener removeListener;
	/**
	 * Any int is stored, but only 0 counts as not selected for the view's selected flag.
	 */
	private int state;
	private float showScale = 1f;
	/**
	 * Last raw screen point of the finger, reset on every move so each move adds only the delta
	 * since the previous event.
	 */
	private float downX;
	private float downY;

	protected Child(Context context, BoundsListener boundsListener, StateListener stateListener,
			RemoveListener removeListener) {
		super(context);
		this.boundsListener = boundsListener;
		this.stateListener = stateListener;
		this.removeListener = removeListener;
	}

	public int getState() {
		return state;
	}

	/** 0 normal, 1 selected. */
	public void setState(int state) {
		this.state = state;
		// Mirrors the state into the view's selected flag, so state 2 would also show as selected.
		setSelected(state != 0);
		if (stateListener != null) {
			stateListener.onChildStateChanged(this, state);
		}
	}

	/** Where the child is shown, in its parent's pixels. */
	public RectF getShowRect() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		if (lp == null) {
			return new RectF();
		}
		// Right and bottom are the margin plus the size: margins 10,20 with size 100x50 give
		// (10,20,110,70).
		return new RectF(lp.leftMargin, lp.topMargin, lp.leftMargin + lp.width, lp.topMargin + lp.height);
	}

	public Rect getFullRect() {
		RectF r = getShowRect();
		// Each edge is truncated toward zero.
		return new Rect((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
	}

	/** Adds this child to parent over rect. */
	public void restoreToParent(RelativeLayout parent, RectF rect) {
		// The size is clamped to at least 1 pixel, so a zero-width rect still gets a 1-pixel view.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				Math.max(1, (int) rect.width()), Math.max(1, (int) rect.height()));
		lp.leftMargin = (int) rect.left;
		lp.topMargin = (int) rect.top;
		// Adding with RelativeLayout params is what getShowRect and userSetShowRect later cast to.
		parent.addView(this, lp);
	}

	/** Moves the child to rect at the given scale (a recorded move being played). */
	public void userSetShowRect(RectF rect, float scale) {
		// The scale is stored even when there are no params yet or rect is null, so the scale can
		// change without the view moving.
		showScale = scale;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
		if (lp != null && rect != null) {
			lp.leftMargin = (int) rect.left;
			lp.topMargin = (int) rect.top;
			lp.width = Math.max(1, (int) rect.width());
			lp.height = Math.max(1, (int) rect.height());
			setLayoutParams(lp);
		}
	}

	public float getShowScale() {
		return showScale;
	}

	/** A tap selects the child; dragging a selected child moves it. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are used because the view moves during the drag, which
				// would shift its local coordinates.
				downX = event.getRawX();
				downY = event.getRawY();
				// Only an unselected child changes state here, so tapping a selected child does
				// not notify the state listener again.
				if (state == 0) {
					setState(1);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
				if (lp != null) {
					// Down at raw x 100 and a move to 130 add 30 to leftMargin, and 130 becomes
					// the new reference.
					lp.leftMargin += (int) (event.getRawX() - downX);
					lp.topMargin += (int) (event.getRawY() - downY);
					downX = event.getRawX();
					downY = event.getRawY();
					setLayoutParams(lp);
				}
				return true;
			case MotionEvent.ACTION_UP:
				// Bounds are reported on every lift, even after a tap with no movement.
				if (boundsListener != null) {
					RectF r = getShowRect();
					boundsListener.onChildBoundsChanged(this, (int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
				}
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}
}
