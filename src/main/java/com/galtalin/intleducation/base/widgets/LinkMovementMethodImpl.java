/*
 * Touch handling for a TextView with touchable spans. A press that lands on a
 * SpanUtil.TouchableSpan marks it pressed, selects its text and consumes the gesture until
 * release; the span's onClick runs only if the finger lifts over that same span. A press anywhere
 * else returns false, so the event goes on to the parent, such as a list row. findSpan maps touch
 * coordinates to a character offset through the text layout, and release undoes the pressed state.
 */
package com.galtalin.intleducation.base.widgets;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.galtalin.intleducation.base.utils.SpanUtil;

/**
 * 只处理落在可点击文字上的触摸，并显示其按下状态；其余触摸不消费，交还给列表行
 */
public class LinkMovementMethodImpl extends LinkMovementMethod {

    /**
     * Span under the current gesture, set on ACTION_DOWN and cleared by release; null means the
     * gesture did not start on a span.
     */
    private SpanUtil.TouchableSpan pressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {
                pressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                widget.invalidate();
                return true;
            }
            // A down outside any span is left unconsumed here.
            return false;
        }
        // Later events of a gesture that did not start on a span are not handled.
        if (pressedSpan == null) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            // The span is kept before release clears the field, so it can still be compared and
            // clicked.
            SpanUtil.TouchableSpan span = pressedSpan;
            release(widget, buffer);
            // Clicks only if the finger is still over the pressed span; lifting elsewhere just
            // ends the press.
            if (span == findSpan(widget, buffer, event)) {
                span.onClick(widget);
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            release(widget, buffer);
        } else if (action == MotionEvent.ACTION_MOVE && findSpan(widget, buffer, event) != pressedSpan) {
            release(widget, buffer);
        }
        return true;
    }

    private void release(TextView widget, Spannable buffer) {
        pressedSpan.setPressed(false);
        pressedSpan = null;
        Selection.removeSelection(buffer);
        widget.invalidate();
    }

    private SpanUtil.TouchableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts view coordinates into layout coordinates by removing the padding and adding the
        // scroll offset; a touch at x=120 with 16 px left padding and no scroll gives x=104.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Offset of the character nearest the touch; when several spans cover it, the first one
        // returned is used.
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        SpanUtil.TouchableSpan[] spans = buffer.getSpans(off, off, SpanUtil.TouchableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
