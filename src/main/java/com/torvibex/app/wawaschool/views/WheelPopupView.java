/*
 * Shows a list of strings as a single wheel in a full-screen popup with a semi-transparent
 * background. The wheel starts at selectedIndex, which WheelView clamps into range. Cancel and
 * confirm both go through onClick, which closes the popup, and confirm also reports the centred
 * index and its text. A finger lifted above the popup_view panel also closes it.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.views.wheelview.ArrayWheelAdapter;
import com.torvibex.app.wawaschool.views.wheelview.WheelView;

/**
 * 从底部弹出的单列滚轮选择框。确定时回调所选下标与文字，取消或点上方空白处只关闭。
 */
public class WheelPopupView extends PopupWindow implements View.OnClickListener {

    public interface OnSelectChangeListener {
        void onSelectChange(int position, String value);
    }

    private final String[] items;
    private final OnSelectChangeListener listener;
    private final WheelView wheelView;

    public WheelPopupView(Activity activity, int selectedIndex, OnSelectChangeListener listener,
                          String[] items) {
        super(activity);
        this.items = items;
        this.listener = listener;
        final View rootView = LayoutInflater.from(activity).inflate(R.layout.popup_window_relation, null);
        wheelView = (WheelView) rootView.findViewById(R.id.relationWheelView);
        wheelView.setViewAdapter(new ArrayWheelAdapter<>(activity, items));
        wheelView.setCurrentItem(selectedIndex);
        rootView.findViewById(R.id.cancel_Tv).setOnClickListener(this);
        rootView.findViewById(R.id.confirm_Tv).setOnClickListener(this);
        // Returning true consumes every touch on the root, so touches never reach the window
        // behind. Only a release above the top edge of popup_view counts as a tap on the blank
        // area.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        && event.getY() < rootView.findViewById(R.id.popup_view).getTop()) {
                    dismiss();
                }
                return true;
            }
        });
        setContentView(rootView);
        // A focusable PopupWindow receives key events, so the back key can close it.
        setFocusable(true);
        setAnimationStyle(R.style.SelectPopupWindowAnimation);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.semi_transparent)));
    }

    @Override
    public void onClick(View v) {
        // The length check guards items[index]; with an empty array or no listener, confirm only
        // closes the popup.
        if (v.getId() == R.id.confirm_Tv && listener != null && items != null && items.length > 0) {
            int index = wheelView.getCurrentItem();
            listener.onSelectChange(index, items[index]);
        }
        dismiss();
    }
}
