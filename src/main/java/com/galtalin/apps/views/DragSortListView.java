/*
 * Turns a long press on a row into a drag. A GestureDetector sees every touch event, and its
 * onLongPress records the pressed row and sets dragging. From then on onTouchEvent keeps all
 * events from the ListView until the finger lifts or the gesture is cancelled. On release the drop
 * row is worked out, and dragTo is called only for a real move on ACTION_UP, while onDragEnd is
 * called in every case. No drag starts while the handler is null.
 */
package com.galtalin.apps.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 可拖动排序的竖直列表：长按一个条目后拖到另一位置松手，回调 DragSortHandler.dragTo 与 onDragEnd。
 * 长按仍会触发 OnItemLongClickListener。
 */
public class DragSortListView extends ListView {

    private DragSortHListView.DragSortHandler dragHandler;
    /**
     * Checked only when a long press begins, so setting it false does not end a drag already under
     * way.
     */
    private boolean draggable = true;
    /**
     * True from the long press until ACTION_UP or ACTION_CANCEL; while true every touch event is
     * consumed here.
     */
    private boolean dragging;
    /**
     * Adapter position under the long press; meaningful only while dragging is true.
     */
    private int dragFrom;
    private final GestureDetector gestureDetector;

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                int position = pointToPosition((int) e.getX(), (int) e.getY());
                if (draggable && dragHandler != null && position != INVALID_POSITION) {
                    dragging = true;
                    dragFrom = position;
                    dragHandler.onItemDrag();
                }
            }
        });
    }

    public void setDragHandler(DragSortHListView.DragSortHandler handler) {
        dragHandler = handler;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Fed before the dragging check so the detector sees the down event and its timing even
        // while the list is handling the touch normally.
        gestureDetector.onTouchEvent(ev);
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // pointToPosition gives INVALID_POSITION off the rows. Then a release above the list
            // (y < 0, e.g. -20) maps to the first visible row, and any other miss, such as below
            // the last row, maps to the last visible row.
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (to == INVALID_POSITION) {
                to = ev.getY() < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
            }
            // A cancel never reorders, nor does a drop on the starting row: a drag from 3 released
            // on 3 calls only onDragEnd(3, 3).
            if (action == MotionEvent.ACTION_UP && to != dragFrom && to >= 0) {
                dragHandler.dragTo(dragFrom, to);
            }
            dragHandler.onDragEnd(dragFrom, to);
        }
        // Move events are swallowed too, so the list does not scroll during a drag.
        return true;
    }
}
