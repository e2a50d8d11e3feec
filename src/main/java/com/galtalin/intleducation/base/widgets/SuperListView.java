/*
 * ListView that measures itself to its full content height, so the enclosing page does the
 * scrolling.
 */
package com.galtalin.intleducation.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 课程详情页中嵌在滚动页面里的列表：高度撑开到全部内容，由外层滚动
 */
public class SuperListView extends ListView {

    public SuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest MeasureSpec size; AT_MOST with it lets every row
        // be measured.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
