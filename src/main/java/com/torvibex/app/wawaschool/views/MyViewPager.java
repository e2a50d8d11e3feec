/*
 * ViewPager whose swipe handling can be switched off with setCanScroll(false); both touch
 * overrides then return false, so it neither intercepts nor consumes drags, while setCurrentItem
 * still changes pages.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭手势翻页的 ViewPager；关闭后只能由代码切换页面。
 */
public class MyViewPager extends ViewPager {

    /**
     * Starts true, so paging by swipe works until it is turned off.
     */
    private boolean canScroll = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
