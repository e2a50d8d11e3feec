/*
 * A ListView subclass that adds only a stored slide mode, whose enum has the single value NONE.
 * Both constructors pass straight through to ListView.
 */
package com.torvibex.app.wawaschool.views.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 条目可侧滑的列表。应用里的列表都关闭侧滑（SlideMode.NONE），删除走条目自己的按钮。
 */
public class SlideListView extends ListView {

    public enum SlideMode {
        NONE
    }

    private SlideMode slideMode = SlideMode.NONE;

    public SlideListView(Context context) {
        super(context);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideMode(SlideMode slideMode) {
        this.slideMode = slideMode;
    }
}
