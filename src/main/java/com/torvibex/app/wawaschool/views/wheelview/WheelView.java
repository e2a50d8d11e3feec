/*
 * Draws the adapter's rows stacked vertically with the current item centred between two grey
 * lines. It handles dragging, and snaps to a row on release. scrollingOffset shifts all rows while
 * the finger moves, and setCurrentItem resets it to zero. Every real change of index goes through
 * setCurrentItem, which tells each listener in the order they were added. One cached item view is
 * re-bound and re-measured for each row it draws.
 */
package com.torvibex.app.wawaschool.views.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列适配器的条目，中间一行为当前项。上下拖动滚动，松手后对齐到最近的条目，
 * 当前项每次改变都通知 OnWheelChangedListener。
 */
public class WheelView extends View {

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * This is the default number of rows tall when the parent does not fix the height.
     */
    private static final int VISIBLE_ITEMS = 5;

    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    /** 当前项相对中线的偏移（像素），向上拖为负。 */
    private int scrollingOffset;
    private float lastTouchY;
    private float downY;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Serves only as the parent argument for the adapter and is never attached to the window.
     */
    private final FrameLayout itemParent;
    /**
     * This single view is reused for every row, so a view returned by measuredItem is valid only
     * until the next call.
     */
    private View itemView;
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemParent = new FrameLayout(context);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public ArrayWheelAdapter<?> getViewAdapter() {
        return adapter;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 超出范围的下标被限制在 0 到条目数减一之间。 */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // With no adapter or no items, the index and offset stay as they were.
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        // Listeners fire only when the clamped index differs. The offset is reset and the view
        // redrawn either way.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        scrollingOffset = 0;
        invalidate();
    }

    /**
     * Measures at the exact width with unconstrained height, then lays the view out so draw() has
     * a size.
     */
    private View measuredItem(int index, int width) {
        itemView = adapter.getItem(index, itemView, itemParent);
        itemView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemView.layout(0, 0, width, itemView.getMeasuredHeight());
        return itemView;
    }

    private int getItemHeight() {
        if (adapter == null || adapter.getItemsCount() == 0) {
            // Uses 36 dp when there is nothing to measure. The row height comes from item 0
            // otherwise.
            return (int) (getResources().getDisplayMetrics().density * 36);
        }
        // The minimum of 1 keeps later divisions by the row height from dividing by zero.
        return Math.max(1, measuredItem(0, Math.max(getWidth(), 1)).getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getItemHeight() * VISIBLE_ITEMS;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int itemHeight = getItemHeight();
        int centerTop = (getHeight() - itemHeight) / 2;
        // Rows that may be visible on each side, plus one extra for rows partly pushed in by the
        // offset. A height of 200 with 40 px rows gives 200/40/2 + 1 = 3, so items current±3 are
        // drawn.
        int half = getHeight() / itemHeight / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= adapter.getItemsCount()) {
                continue;
            }
            // Each row sits at the centre slot plus its distance from the current item, shifted by
            // the drag offset.
            int top = centerTop + (i - currentItem) * itemHeight + scrollingOffset;
            View view = measuredItem(i, getWidth());
            canvas.save();
            canvas.translate(0, top);
            view.setAlpha(i == currentItem ? 1f : 0.5f);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) {
            return false;
        }
        int itemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = downY = event.getY();
                // This stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollingOffset += (int) (event.getY() - lastTouchY);
                lastTouchY = event.getY();
                // 每越过半行就换一个当前项，偏移随之回调
                int steps = -Math.round((float) scrollingOffset / itemHeight);
                if (steps != 0) {
                    int target = Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps));
                    int moved = target - currentItem;
                    // This re-bases the offset on the new centre. In the example, −25 + 40 = 15,
                    // so the drawn rows do not jump.
                    int offset = scrollingOffset + moved * itemHeight;
                    setCurrentItem(target);
                    // setCurrentItem zeroed the offset, so it is restored here. If clamping at
                    // either end stopped the move short, it stays zero.
                    scrollingOffset = moved == steps ? offset : 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release within a quarter row of the press is treated as a tap, not a drag.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && Math.abs(event.getY() - downY) < itemHeight / 4f) {
                    // 点在上下的条目上时滚到那一项
                    int centerTop = (getHeight() - itemHeight) / 2;
                    // The tap's row is counted from the centre slot. With height 200 and 40 px
                    // rows, centerTop is 80; a tap at y 130 gives floor(50/40) = 1, and a tap at y
                    // 70 gives floor(−10/40) = −1.
                    int delta = (int) Math.floor((event.getY() - centerTop) / itemHeight);
                    setCurrentItem(currentItem + delta);
                }
                scrollingOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }
}
