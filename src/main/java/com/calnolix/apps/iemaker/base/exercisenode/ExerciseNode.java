/*
 * Lays answer views over the page areas of exercise items and keeps those views so they can be
 * hit-tested, selected, refreshed with student answers and removed. show rebuilds the view list
 * for one page, and the other entry points forward to show, findNodeAt or selectNode. The views
 * list and the selected view are shared state that clearNodes resets, so selection does not
 * outlive the views it belongs to. setAnswer updates the items first and then refreshes every view
 * currently shown, so it can be called before or after show.
 */
package com.calnolix.apps.iemaker.base.exercisenode;

import android.app.Activity;
import android.graphics.PointF;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calnolix.apps.iemaker.base.PointMapper;
import com.calnolix.apps.iemaker.base.widget.TouchView;

import java.util.ArrayList;
import java.util.List;

/**
 * The exercises of a course as a page shows them: for each exercise with an area on the page, an
 * answer view over that area. setAnswer fills in the student's answers (JSON, see ExerciseParser).
 */
public class ExerciseNode {
    /**
     * Protected so that ExerciseLayer.addItem can append to it; it is also handed out as is by
     * getItems.
     */
    protected final List<ExerciseItem> items = new ArrayList<ExerciseItem>();
    /**
     * Views of the page shown last, in the order they were added; findNodeAt searches in this
     * order.
     */
    private final List<ExerciseNodeView> views = new ArrayList<ExerciseNodeView>();
    private ExerciseNodeView selected;

    public List<ExerciseItem> getItems() {
        return items;
    }

    /** Adds the answer views of page pageIndex. */
    public void show(Activity activity, TouchView touchView, PointMapper mapper, int pageIndex, Handler handler) {
        // Clearing first means calling show again for the same or another page replaces the views
        // instead of stacking them.
        clearNodes();
        for (ExerciseItem item : items) {
            for (ExerciseArea area : item.getAreas()) {
                // An item can have areas on several pages, and only those on this page get a view,
                // one view per matching area.
                if (area.getPageIndex() == pageIndex) {
                    addView(activity, touchView, mapper, item, area);
                }
            }
        }
    }

    public void addNodes(Activity activity, TouchView touchView, PointMapper mapper, int pageIndex, Handler handler) {
        show(activity, touchView, mapper, pageIndex, handler);
    }

    /** While exercises are being placed (pendingMode != 0) the areas of the page are shown too. */
    public void addPendingNodes(Activity activity, TouchView touchView, int pendingMode, int pageIndex,
            PointMapper mapper, Handler handler) {
        show(activity, touchView, mapper, pageIndex, handler);
    }

    private void addView(Activity activity, ViewGroup parent, PointMapper mapper, ExerciseItem item, ExerciseArea area) {
        // Both corners are mapped separately so that scaling and offset apply to the size too;
        // without a mapper, page coordinates are used as canvas pixels.
        PointF topLeft = mapper != null ? mapper.toCanvas(area.getLeft(), area.getTop()) : new PointF(area.getLeft(), area.getTop());
        PointF bottomRight = mapper != null ? mapper.toCanvas(area.getLeft() + area.getWidth(), area.getTop() + area.getHeight())
                : new PointF(area.getLeft() + area.getWidth(), area.getTop() + area.getHeight());
        ExerciseNodeView view = new ExerciseNodeView(activity, item);
        // Width and height are clamped to at least one pixel, so a zero-size or inverted area
        // still yields a view instead of a zero or negative layout size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Math.max(1, (int) (bottomRight.x - topLeft.x)), Math.max(1, (int) (bottomRight.y - topLeft.y)));
        params.leftMargin = (int) topLeft.x;
        params.topMargin = (int) topLeft.y;
        // Without a parent the view is still recorded, so setAnswer can refresh it, but it is
        // never placed on screen.
        if (parent != null) {
            parent.addView(view, params);
        }
        views.add(view);
    }

    public void clearNodes() {
        for (ExerciseNodeView view : views) {
            // Only views that are still attached are detached; views never added to a parent are
            // simply dropped from the list.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        views.clear();
        // Selection is reset because the selected view has just been removed.
        selected = null;
    }

    /** The answer view at screen point (x, y), or null. */
    public ExerciseNodeView findNodeAt(float x, float y) {
        for (ExerciseNodeView view : views) {
            // Hidden or gone views are skipped; the left and top edges are inclusive and the right
            // and bottom edges are exclusive, so a point on a shared edge hits only one view. With
            // overlaps, the earliest-added view wins.
            if (view.getVisibility() == View.VISIBLE && x >= view.getLeft() && x < view.getRight()
                    && y >= view.getTop() && y < view.getBottom()) {
                return view;
            }
        }
        return null;
    }

    public ExerciseNodeView findNodeView(float x, float y) {
        return findNodeAt(x, y);
    }

    public void selectNode(ExerciseNodeView view) {
        // The previous view is unmarked first, so at most one view is selected; passing null
        // clears the selection.
        if (selected != null) {
            selected.setSelected(false);
        }
        selected = view;
        if (view != null) {
            view.setSelected(true);
        }
    }

    public void setSelectedNode(ExerciseNodeView view) {
        selectNode(view);
    }

    /** Takes the student's answers from a JSON array of answered items (by question index). */
    public void setAnswer(String json) {
        // Null or empty input leaves the current answers and views as they are.
        if (json == null || json.length() == 0) {
            return;
        }
        for (ExerciseItem2 answer : new ExerciseParser().parseItems(json)) {
            for (ExerciseItem item : items) {
                // Matching is by question index, and every item with that index gets the answer,
                // so duplicate indexes all receive it.
                if (item.getIndex() == answer.getIndex()) {
                    item.setStudentAnswer(answer.getAnswer());
                    item.setStudentScore(answer.getScore());
                }
            }
        }
        // Views show their text from their item, so they are refreshed after all items are
        // updated; an answer "B" for index 2 then reads "3. B".
        for (ExerciseNodeView view : views) {
            view.refresh();
        }
    }
}
