/*
 * Text view that starts limited to three lines with an ellipsis at the end and toggles on each
 * click between that limit and unlimited lines. Each toggle updates expandState and then tells the
 * optional listener whether the text was expanded or collapsed.
 */
package com.galtalin.intleducation.base.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开的文字：收起时最多显示 3 行，点击在展开和收起之间切换，并通知监听
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {

    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;

    private static final int MAX_LINES_ON_SHRINK = 3;

    private int expandState = STATE_SHRINK;
    private OnExpandListener expandListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The shrunk state is set up here, so a new view starts collapsed and matches expandState.
        setMaxLines(MAX_LINES_ON_SHRINK);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Integer.MAX_VALUE as the line limit lets the full text show; a missing listener only
        // skips the notification.
        if (expandState == STATE_SHRINK) {
            expandState = STATE_EXPAND;
            setMaxLines(Integer.MAX_VALUE);
            if (expandListener != null) {
                expandListener.onExpand(this);
            }
        } else {
            expandState = STATE_SHRINK;
            setMaxLines(MAX_LINES_ON_SHRINK);
            if (expandListener != null) {
                expandListener.onCollapse(this);
            }
        }
    }

    public int getExpandState() {
        return expandState;
    }

    public void setExpandListener(OnExpandListener listener) {
        expandListener = listener;
    }

    public interface OnExpandListener {
        void onExpand(ExpandableTextView view);

        void onCollapse(ExpandableTextView view);
    }
}
