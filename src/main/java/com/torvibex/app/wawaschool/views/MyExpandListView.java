/*
 * Replaces the height spec with AT_MOST of Integer.MAX_VALUE >> 2, a size small enough to fit
 * beside the two mode bits, so the list measures all its rows, expanded children included, and
 * takes their full height instead of scrolling.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 不滚动的可展开列表：按全部条目的高度测量，用在 ScrollView 里。
 */
public class MyExpandListView extends ExpandableListView {

    public MyExpandListView(Context context) {
        super(context);
    }

    public MyExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
