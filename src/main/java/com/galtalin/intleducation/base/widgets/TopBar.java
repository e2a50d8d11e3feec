/*
 * Title bar made by inflating widgets_top_bar into this frame and keeping references to its back
 * icon, title and bottom divider. setBack shows the back icon and makes it finish the host
 * Activity, and setTitle sets the text. setTranslationBackground switches between a white bar with
 * a dark title and divider and a transparent bar with a white title and no divider.
 */
package com.galtalin.intleducation.base.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.intleducation.R;

/**
 * 页面顶部标题栏：返回键、标题、底部分隔线
 */
public class TopBar extends FrameLayout {

    private View rootView;
    private ImageView backView;
    private TextView titleView;
    private View bottomSplitView;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated layout as a child, so the findViewById
        // calls below find its views.
        inflate(context, R.layout.widgets_top_bar, this);
        rootView = findViewById(R.id.top_bar_root);
        backView = (ImageView) findViewById(R.id.back_iv);
        titleView = (TextView) findViewById(R.id.title_tv);
        bottomSplitView = findViewById(R.id.bottom_split_view);
    }

    /**
     * @param show 为 true 时显示返回键，点击关闭所在的 Activity
     */
    public void setBack(boolean show) {
        backView.setVisibility(show ? VISIBLE : GONE);
        // Hiding the icon also removes its click listener.
        backView.setOnClickListener(show ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context is finished; with any other context the click does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        } : null);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * @param translation 为 true 时背景透明（叠在封面图上），并隐藏分隔线
     */
    public void setTranslationBackground(boolean translation) {
        rootView.setBackgroundColor(translation ? Color.TRANSPARENT : Color.WHITE);
        // Title color follows the background so it stays readable: white on transparent,
        // text_black on white.
        titleView.setTextColor(translation ? Color.WHITE : getResources().getColor(R.color.text_black));
        showBottomSplitView(!translation);
    }

    public void showBottomSplitView(boolean show) {
        bottomSplitView.setVisibility(show ? VISIBLE : GONE);
    }
}
