/*
 * Adds only the two standard view constructors, passing their arguments unchanged to
 * DragSortHListView, whose behaviour is all this class has.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;

import com.galtalin.apps.views.DragSortHListView;

/**
 * 横向列表：条目从左到右排开，左右拖动滚动，点击条目回调 OnItemClickListener。
 */
public class HorizontalListView extends DragSortHListView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
