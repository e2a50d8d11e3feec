/*
 * Builds a SpannableString whose whole text carries one TouchableSpan. The span paints itself from
 * a pressed flag that outside code flips with setPressed, and forwards clicks to an optional
 * listener. The flag takes effect only the next time the text is drawn, so whoever sets it must
 * get the TextView redrawn.
 */
package com.galtalin.intleducation.base.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可点击的彩色文字（评论回复中的用户名），配合 LinkMovementMethodImpl 显示按下效果
 */
public class SpanUtil {

    /**
     * @param text           文字
     * @param normalColor    常态文字颜色
     * @param pressedColor   按下时文字颜色
     * @param pressedBgColor 按下时背景色
     * @param listener       点击回调，可为 null
     */
    public static SpannableString createSpan(String text, int normalColor, int pressedColor,
                                             int pressedBgColor, View.OnClickListener listener) {
        SpannableString span = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the span.
        span.setSpan(new TouchableSpan(normalColor, pressedColor, pressedBgColor, listener),
                0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * 记录按下状态的 ClickableSpan
     */
    public static class TouchableSpan extends ClickableSpan {
        private final int normalColor;
        private final int pressedColor;
        private final int pressedBgColor;
        private final View.OnClickListener listener;
        /**
         * Read on every draw in updateDrawState; the span itself never changes it.
         */
        private boolean pressed;

        public TouchableSpan(int normalColor, int pressedColor, int pressedBgColor,
                             View.OnClickListener listener) {
            this.normalColor = normalColor;
            this.pressedColor = pressedColor;
            this.pressedBgColor = pressedBgColor;
            this.listener = listener;
        }

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Does not call super, so ClickableSpan's default link color and underline are
            // replaced by these values.
            ds.setColor(pressed ? pressedColor : normalColor);
            // Transparent when not pressed, so the highlight disappears once the flag is cleared
            // and the text is redrawn.
            ds.bgColor = pressed ? pressedBgColor : Color.TRANSPARENT;
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // A null listener makes the click a no-op, while the pressed colors still apply.
            if (listener != null) {
                listener.onClick(widget);
            }
        }
    }
}
