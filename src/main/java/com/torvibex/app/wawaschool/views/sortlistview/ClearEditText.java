/*
 * A text field whose right compound drawable acts as a clear button. The button is shown only
 * while there is text. A release inside the drawable's area empties the field and then calls the
 * optional listener.
 */
package com.torvibex.app.wawaschool.views.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有文字时右侧显示清除图标，点它清空文字并回调 OnClearClickListener。
 */
public class ClearEditText extends EditText {

    public interface OnClearClickListener {
        void onClearClick();
    }

    private Drawable clearDrawable;
    private OnClearClickListener onClearClickListener;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Index 2 is the right-hand drawable, because the array order is left, top, right, bottom.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables draws with the bounds given here, so the icon is a square 1.2 times
        // the text size; a 40 px text size gives 48 px.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        // Called once here so the icon's initial state matches text that was already set from XML.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and switches only the right one.
        setCompoundDrawables(drawables[0], drawables[1],
                length() > 0 ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone runs from width minus the total right padding, which includes the drawable,
        // to width minus the plain right padding. A hidden icon is not clickable.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            if (onClearClickListener != null) {
                onClearClickListener.onClearClick();
            }
            // Consuming the event keeps the EditText from also handling this release.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setOnClearClickListener(OnClearClickListener listener) {
        onClearClickListener = listener;
    }
}
