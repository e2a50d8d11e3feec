/*
 * Shows a full-screen popup with a wheel of relation names loaded from a string array, and reports
 * the chosen index and name to an OnRelationChangeListener. The constructor stores the starting
 * index and listener and loads the names before initViews, because initViews reads all three when
 * it builds the wheel. Wheel scrolling only updates curIndex. Confirm reports curIndex, cancel
 * reports the index the popup was opened with, and both then dismiss. Lifting a touch above the
 * inner panel dismisses without calling the listener.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.views.wheelview.ArrayWheelAdapter;
import com.torvibex.app.wawaschool.views.wheelview.WheelView;

public class RelationPopupView extends PopupWindow implements View.OnClickListener,
        View.OnTouchListener, WheelView.OnWheelChangedListener{

    private Activity mContext;
    private LayoutInflater mLayoutInflater;
    private View mRootView;
    private WheelView mWheelView;
    private RelationWheelAdapter relationArrayAdapter;
    private int relationIndex;
    /**
     * Wheel position picked by the user. It is read by the confirm button and replaced in
     * initViews by the starting index.
     */
    private int curIndex = 1;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    private String[] mRelationTypes;

    public interface OnRelationChangeListener {
        public void onRelationChange(int position, String relation);
    }
    /**
     * Receives one callback per button press. It may be null, and then the buttons only dismiss.
     */
    private OnRelationChangeListener listener;

    public RelationPopupView(Activity context, int relationIndex, OnRelationChangeListener listener) {
        super(context);
        mContext = context;
        this.relationIndex = relationIndex;
        this.listener = listener;

        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mRelationTypes = mContext.getResources().getStringArray(R.array.screen_relationtypestrings);

        initViews();
    }

    private void initViews(){
        mRootView = mLayoutInflater.inflate(R.layout.popup_window_relation, null);
        mCancelBtn = (TextView)mRootView.findViewById(R.id.cancel_Tv);
        mConfirmBtn = (TextView)mRootView.findViewById(R.id.confirm_Tv);

        mWheelView = (WheelView) mRootView.findViewById(R.id.relationWheelView);
        mRootView.setOnTouchListener(this);
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        curIndex = 1;
        // A negative starting index means no relation has been chosen yet, so the wheel opens on
        // item 1; for example, relationIndex -1 gives curIndex 1.
        if (relationIndex < 0) {
            curIndex = 1;
        }else {
            curIndex = relationIndex;
        }
        relationArrayAdapter = new RelationWheelAdapter(mContext, mRelationTypes,curIndex);
        mWheelView.setViewAdapter(relationArrayAdapter);
        mWheelView.setCurrentItem(curIndex);
        // The listener is added after setCurrentItem, so the initial positioning does not go
        // through onChanged.
        mWheelView.addChangingListener(this);

        // 设置PopupWindow View
        this.setContentView(mRootView);
        this.setFocusable(true);
        // 设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.SelectPopupWindowAnimation);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window is sized to the whole screen, so this semi-transparent color dims the
        // activity behind the panel.
        ColorDrawable dw = new ColorDrawable(
                mContext.getResources().getColor(R.color.semi_transparent));
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (oldValue != newValue) {
            curIndex = newValue;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String relation;
        switch (id){
            case R.id.cancel_Tv:{
                if (listener != null) {
                    // Cancel reports the index the popup opened with, not the wheel position, so
                    // the caller's value is unchanged. With a negative index it sends that index
                    // together with the default relation string.
                    if (relationIndex >= 0){
                        relation = mRelationTypes[relationIndex];
                    }else {
                        relation = mContext.getString(R.string.relation_default_string);
                    }
                    listener.onRelationChange(relationIndex,relation);
                }
            }
            break;
            case R.id.confirm_Tv:{
                if (listener != null) {
                    // Index and name come from the same array, so the two values always match.
                    listener.onRelationChange(curIndex,mRelationTypes[curIndex]);
                }
            }
            break;
            // Clicks from other views leave the popup open.
            default:
                return;
        }
        // Reached for both buttons, whether or not a listener is set.
        dismiss();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The panel's top is compared with the touch's y coordinate on the root view; for example,
        // with popTop 600, lifting at y 400 dismisses and lifting at y 700 does not.
        final View popView = mRootView.findViewById(R.id.popup_view);
        final int popTop = popView.getTop();
        final int eventY = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (eventY < popTop) {  //touch above the view
                dismiss();
            }
        }
        // Returning true consumes every touch on the root view, including those that do not
        // dismiss.
        return true;
    }

    /**
     * Draws each wheel item as bold sans-serif text at size 16.
     */
    private class RelationWheelAdapter extends ArrayWheelAdapter<String> {
        int position;
        int selectedIndex;
        public RelationWheelAdapter(Context context, String[] items,int selectedIndex) {
            super(context, items);
            this.selectedIndex = selectedIndex;
            setTextSize(16);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            position = index;
            return super.getItem(index, cachedView, parent);
        }
    }
}
