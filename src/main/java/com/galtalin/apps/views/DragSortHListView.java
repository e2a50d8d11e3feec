/*
 * Horizontal adapter view that places the items left to right, scrolled by scrollOffset pixels,
 * and adds as children only the items that overlap the visible width. A GestureDetector fed from
 * dispatchTouchEvent drives scrolling, clicks and long presses. A long press with a drag handler
 * starts a drag, which dispatchTouchEvent ends on up or cancel. Each layout pass rebuilds all
 * children with fresh adapter views and recomputes contentWidth.
 */
package com.galtalin.apps.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：条目从左到右排开，左右拖动滚动，点击、长按条目回调相应监听。
 * 设置了 DragSortHandler 时，长按一个条目后拖到另一位置松手即回调 dragTo 与 onDragEnd。
 */
public class DragSortHListView extends AdapterView<ListAdapter> {

    public interface DragSortHandler {
        /** 条目从 from 移到 to。 */
        void dragTo(int from, int to);

        void onDragEnd(int from, int to);

        /** 长按开始拖动。 */
        void onItemDrag();
    }

    private ListAdapter adapter;
    /**
     * Kept by scrollTo between 0 and contentWidth minus the view width.
     */
    private int scrollOffset;
    /**
     * Total width of all items, known only after a layout pass; scrolls clamped before the first
     * layout see 0.
     */
    private int contentWidth;
    /**
     * Adapter position of child 0, so adapter position p is child p - firstPosition.
     */
    private int firstPosition;
    private DragSortHandler dragHandler;
    private boolean draggable = true;
    private boolean dragging;
    private int dragFrom;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            // Invalidated data sends the scroll back to the start.
            scrollOffset = 0;
            requestLayout();
            invalidate();
        }
    };

    public DragSortHListView(Context context) {
        this(context, null);
    }

    public DragSortHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!dragging) {
                    // dx is the distance since the last scroll event, positive when the finger
                    // moves left, so adding it reveals higher positions. While dragging, the list
                    // does not scroll.
                    scrollTo(scrollOffset + (int) dx);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = pointToPosition((int) e.getX());
                if (position != INVALID_POSITION) {
                    // The position comes from the tap's x among the laid-out children; taps beyond
                    // the last item do nothing.
                    performItemClick(getChildAt(position - firstPosition), position,
                            adapter.getItemId(position));
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = pointToPosition((int) e.getX());
                if (position == INVALID_POSITION) {
                    return;
                }
                View child = getChildAt(position - firstPosition);
                // The long-click listener's result is ignored, and dragging starts even when the
                // listener handled the press.
                if (getOnItemLongClickListener() != null) {
                    getOnItemLongClickListener().onItemLongClick(DragSortHListView.this, child,
                            position, adapter.getItemId(position));
                }
                if (draggable && dragHandler != null) {
                    dragging = true;
                    dragFrom = position;
                    dragHandler.onItemDrag();
                }
            }
        });
    }

    public void setDragHandler(DragSortHandler handler) {
        dragHandler = handler;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts scrolled to the left edge.
        scrollOffset = 0;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** 滚动到使 position 处的条目位于最左侧（内容不足时靠右对齐）。 */
    @Override
    public void setSelection(int position) {
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            return;
        }
        // Sums the widths of the items before position, with a fresh view for each: items 100 and
        // 80 px wide put position 2 at 180. scrollTo then clamps this, so items near the end stay
        // flush right.
        int x = 0;
        for (int i = 0; i < position; i++) {
            x += measureItem(adapter.getView(i, null, this)).getMeasuredWidth();
        }
        scrollTo(x);
    }

    private void scrollTo(int offset) {
        // Clamped to 0..max(0, contentWidth - width): 500 px of content in a 300 px view scrolls
        // 0..200, and content narrower than the view never scrolls.
        scrollOffset = Math.max(0, Math.min(Math.max(0, contentWidth - getWidth()), offset));
        requestLayout();
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    private int pointToPosition(int x) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight()) {
                return firstPosition + i;
            }
        }
        return INVALID_POSITION;
    }

    private View measureItem(View child) {
        LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            child.setLayoutParams(lp);
        }
        // Items get the view's exact height once it has one; before that their height is
        // unconstrained.
        int heightSpec = getHeight() > 0
                ? MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Only a positive pixel width is forced; WRAP_CONTENT and MATCH_PARENT are negative, so
        // those items measure at the width they want.
        int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
        return child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height, the view takes the measured height of item 0.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && adapter != null && adapter.getCount() > 0) {
            View child = measureItem(adapter.getView(0, null, this));
            setMeasuredDimension(getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // All children are removed and re-created on every layout pass, including the pass each
        // scroll requests.
        removeAllViewsInLayout();
        firstPosition = 0;
        contentWidth = 0;
        if (adapter == null) {
            return;
        }
        int x = 0;
        int width = right - left;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = measureItem(adapter.getView(i, null, this));
            int w = child.getMeasuredWidth();
            int childLeft = x - scrollOffset;
            // Keeps an item only if it overlaps 0..width: an item at 150..250 with offset 200
            // lands at -50..50 and is added, while one ending exactly at 0 is not.
            if (childLeft + w > 0 && childLeft < width) {
                if (getChildCount() == 0) {
                    firstPosition = i;
                }
                addViewInLayout(child, -1, child.getLayoutParams(), true);
                child.layout(childLeft, 0, childLeft + w, child.getMeasuredHeight());
            }
            x += w;
        }
        // Includes off-screen items, so the scroll bounds cover the whole list.
        contentWidth = x;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first, including events that children will consume.
        boolean handled = gestureDetector.onTouchEvent(ev);
        int action = ev.getAction();
        if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            int to = pointToPosition((int) ev.getX());
            if (to == INVALID_POSITION) {
                // A release outside every child maps to the first visible item when x < 0, and
                // otherwise to the last visible one.
                to = ev.getX() < 0 ? firstPosition : firstPosition + getChildCount() - 1;
            }
            // dragTo fires only for an up on a different position; a cancel or a drop in place
            // reports only onDragEnd. to >= 0 excludes the -1 the fallback gives with no children
            // and x >= 0.
            if (action == MotionEvent.ACTION_UP && to != dragFrom && to >= 0) {
                dragHandler.dragTo(dragFrom, to);
            }
            dragHandler.onDragEnd(dragFrom, to);
            // The up or cancel that ends a drag is consumed here and not passed to children, so it
            // does not also click.
            return true;
        }
        // Handled if either the children or the detector handled it; onDown returns true, so the
        // detector claims every gesture and later moves keep arriving.
        return super.dispatchTouchEvent(ev) | handled;
    }
}
