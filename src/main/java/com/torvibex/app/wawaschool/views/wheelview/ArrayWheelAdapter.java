/*
 * Turns an array into centred single-line TextViews for WheelView. getItemsCount and getItemText
 * treat a null array as empty. An index outside the array gives empty text, and each element is
 * shown through String.valueOf. getItem binds text into a reused view when it can;
 * configureTextView is the hook for styling.
 */
package com.torvibex.app.wawaschool.views.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * WheelView 的数组适配器：每个条目是一行居中的文字。
 * 子类可重写 configureTextView 调整文字样式。
 */
public class ArrayWheelAdapter<T> {

    private final Context context;
    private final T[] items;
    /**
     * Passed to TextView.setTextSize(float), so the unit is sp. A change affects only views
     * configured after it.
     */
    private int textSize = 18;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        return index >= 0 && index < getItemsCount() ? String.valueOf(items[index]) : "";
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    protected void configureTextView(TextView view) {
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
    }

    /** 返回 index 处条目的视图，cachedView 不为空时复用它。 */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        // A cached view that is not a TextView is ignored and a fresh one is made.
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        if (view.getLayoutParams() == null) {
            // 复用的视图已布局过，setText 会读取布局参数
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Eight dp above and below each row; at density 2 that is 16 px each. The row height
        // WheelView uses includes this padding.
        int padding = (int) (context.getResources().getDisplayMetrics().density * 8);
        view.setPadding(0, padding, 0, padding);
        configureTextView(view);
        view.setText(getItemText(index));
        return view;
    }
}
