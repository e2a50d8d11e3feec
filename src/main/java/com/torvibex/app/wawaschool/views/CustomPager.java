/*
 * Sizes the pager to its content. After a normal measure pass, it measures the current page's
 * fragment view with no constraints and adds the measured height of the first child. It then adds
 * 50dp and measures again with that total as an AT_MOST height cap. The width is fixed to the
 * first pass's measured width only when the incoming height mode was AT_MOST.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 类CustomPager的实现描述：自定义Pager
 */
public class CustomPager extends ViewPager {
	public CustomPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomPager(Context context) {
		super(context);
	}

	/**
	 * Measures with spec 0, which is UNSPECIFIED with size 0, so the result is the view's natural
	 * height. Returns 0 for a null view, as when the fragment has no view yet.
	 */
	public int measureFragment(View view) {
		if (view == null) return 0;

		view.measure(0, 0);
		return view.getMeasuredHeight();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		boolean wrapHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST;

		// get viewPagerTabStrip measure height
		View viewPagerTabStrip = getChildAt(0);
		int width = getMeasuredWidth();
		int measureHeight = 0;
		int tabStripHeight = viewPagerTabStrip.getMeasuredHeight();

		PagerAdapter adapter = getAdapter();
		// The cast requires every item the adapter returns from instantiateItem to be a Fragment.
		Fragment currentFragment = (Fragment) adapter.instantiateItem(this, getCurrentItem());
		int fragmentHeight = measureFragment(currentFragment.getView());
		measureHeight += fragmentHeight;
		measureHeight = measureHeight + tabStripHeight;

		// set padding 50dp
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
				getResources().getDisplayMetrics());

		// For example, a fragment of 300px plus a first child of 48px plus 50dp (150px at density
		// 3) gives a cap of 498px.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(measureHeight + padding, MeasureSpec.AT_MOST);

		int widthSize = wrapHeight ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
				: widthMeasureSpec;

		super.onMeasure(widthSize, heightMeasureSpec);
	}
}
