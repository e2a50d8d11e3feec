/*
 * Keeps a list of ChildElement records in step with the Child views placed on one container, and
 * serves as every listener a Child reports to. Each callback finds its element by matching the
 * child's id, then copies the new scale, slot, text, show rect or removal into that record. The
 * RectMapper converts between the stored rect kept for saving and the show rect used on screen.
 * When the CourseRecorder's recording state is 1, moves and deletions are also logged to it. State
 * changes are passed on to the ChildActionListener. The list stays null until addItem or setItems
 * runs, and only image elements ever get a view.
 */
package com.calnolix.apps.iemaker.base.child;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.galtalin.tools.ResourceHelper;
import com.calnolix.apps.iemaker.base.recording.CourseRecorder;
import com.calnolix.apps.iemaker.base.widget.TouchView;

import java.util.ArrayList;
import java.util.List;

public class ChildManager implements Child.ScaleListener, Child.BoundsListener, Child.SlotListener, Child.StateListener,
        Child.RemoveListener {

    public interface ChildActionListener {
        void onChildChanged(Child child, int state);
    }

    public interface RectMapper {
        RectF toDisplayRect(RectF ratioRect);

        RectF toStoredRect(RectF sizeRect);
    }

    /**
     * Null until the first addItem or setItems call, so every reader checks for null before
     * looping.
     */
    private List<ChildElement> items = null;
    private Context context = null;
    private ViewGroup container = null;

    private ChildActionListener listener = null;
    /**
     * Set in the constructor to minus the intrinsic size of two drawables. They stay 0 if loading
     * those drawables throws, because the exception is swallowed.
     */
    private int offsetY = 0;
    private int offsetX = 0;
    private String sourceId = null;
    private RectMapper rectMapper = null;
    private CourseRecorder editor = null;

    public ChildManager(Context context, RelativeLayout container, ChildActionListener listener, String sourceId, RectMapper rectMapper, CourseRecorder editor) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.sourceId = sourceId;
        this.rectMapper = rectMapper;
        this.editor = editor;

        WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        int halfMax = (screenWidth < screenHeight ? screenHeight : screenWidth) / 2;

        Resources res = this.context.getResources();
        if (res != null) {
            try {
                Drawable d = null;
                d = res.getDrawable(ResourceHelper.getDrawableId(this.context, "ecourse_thumb_delete"));
                offsetY = -d.getIntrinsicHeight();

                d = res.getDrawable(ResourceHelper.getDrawableId(this.context, "ecourse_slide_button"));
                offsetX = -d.getIntrinsicWidth();

            } catch (Exception ex) {

            }
            int minSize = res.getDimensionPixelSize(ResourceHelper.getDimenId(this.context, "textbox_minwidth"));
        }
    }

    private Child createChild(boolean manual, String path, RectF rect, ViewGroup container) {
        Child child = null;
        // An Imagebox is built whatever the element type, and this manager is passed in as its
        // listeners so its callbacks come back here.
        child = new Imagebox(context, path, this, this, this, sourceId);
        child.restoreToParent((RelativeLayout) container, rect);

        return child;
    }

    @Override
    public void setChildScale(Child item, float scale) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ChildElement element = items.get(i);
                if (element != null && element.id == item.getId()) {
                    element.scale = scale;
                    break;
                }
            }
        }
    }

    @Override
    public void onChildStateChanged(Child item, int state) {
        if (items != null && items.size() > 0) {
            // A non-zero state on one child resets every other non-zero child to 0, so at most one
            // child stays in a non-zero state at a time.
            if (state != 0) {
                for (int i = 0; i < items.size(); i++) {
                    ChildElement element = items.get(i);
                    if (element != null && element.id != item.getId()
                            && element.child != null
                            && element.child.getState() != 0) {
                        element.child.setState(0);
                    }
                }
            } else {
                // Returning to state 0 commits a Textbox's text. Empty text deletes the box
                // through removeChild, which also records the delete while recording. Otherwise
                // the text is stored as the element's content.
                if (item instanceof Textbox) {
                    String text = ((Textbox) item).getContent();
                    for (int i = 0; i < items.size(); i++) {
                        ChildElement element = items.get(i);
                        if (element != null && element.id == item.getId()) {
                            if (TextUtils.isEmpty(text)) {
                                removeChild(item);
                            } else {
                                element.content = text;
                            }
                            break;
                        }
                    }
                }
            }

            // The listener is only told when the list has items, and it hears about a removed
            // Textbox after the removal.
            if (listener != null) {
                listener.onChildChanged(item, state);
            }
        }
    }

    @Override
    public void setChildSlot(Child item, int slot) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ChildElement element = items.get(i);
                if (element != null && element.id == item.getId()) {
                    element.slot = slot;
                    break;
                }
            }
        }
    }

    @Override
    public void onChildBoundsChanged(Child item, int left, int top, int right, int bottom) {
        if (items != null && items.size() > 0) {
            if (container instanceof TouchView) {
                int tmpX = left - offsetX;
                int tmpY = top - offsetY;
                PointF cp = ((TouchView)container).transformCoursePositionToOriginalBitmapRect(tmpX, tmpY);
                if (cp != null) {
                    float x = cp.x;
                    float y = cp.y;
                }
            }

            for (int i = 0; i < items.size(); i++) {
                ChildElement element = items.get(i);
                if (element != null && element.id == item.getId()) {
                    // The show rect is copied from the view, and the stored rect is derived from
                    // it. With no rectMapper, storedRect keeps its old value.
                    element.showRect = item.getShowRect();
                    if (rectMapper != null) {
                        element.storedRect = rectMapper.toStoredRect(element.showRect);
                    }

                    if (editor != null && editor.getRecordingState() == 1) {
                        // The recorded scale is element.showScale, which setChildScale does not
                        // update; that method writes element.scale.
                        editor.addChildPosChange(element.id, element.storedRect, element.showScale);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void removeChild(Child item) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ChildElement element = items.get(i);
                if (element != null && element.id == item.getId()) {
                    // Removing at i and then breaking right away keeps the loop index valid after
                    // the list shrinks.
                    items.remove(i);
                    container.removeView(item);

                    // A delete is logged only for removals that go through this path.
                    // removeItemById drops an element without recording anything.
                    if (editor != null && editor.getRecordingState() == 1) {
                        editor.addChildDelete(item.getId());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Returns false without testing anything when the container is not a TouchView. A touch that
     * lands outside every child's full rect also clears all selections as a side effect.
     */
    public boolean isTouchOnChild(int x, int y) {
        boolean isOnChild = false;

        if (items != null && items.size() != 0) {
            if (container instanceof TouchView) {
                for (int i = 0; i < items.size(); i++) {
                    ChildElement element = items.get(i);
                    if (element != null && element.child != null) {
                        if (element.child.getFullRect().contains(x, y)) {
                            isOnChild = true;
                            break;
                        }
                    }
                }

                if (!isOnChild) {
                    deselectAll();
                }

            }
        }
        return isOnChild;
    }

    public void deselectAll() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ChildElement element = items.get(i);
                if (element != null && element.child != null && element.child.getState() != 0) {
                    element.child.setState(0);
                }
            }
        }
    }

    public void removeItemById(int id) {
        if (items != null && items.size() > 0) {
            int idx = -1;
            for (int i = 0; i < items.size(); i++) {
                ChildElement element = items.get(i);
                if (element != null && element.id == id) {
                    idx = i;
                    break;
                }
            }

            // idx stays -1 when no element has the id, so this bound check makes a missing id a
            // no-op.
            if (idx >= 0 && idx < items.size()) {
                ChildElement element = items.get(idx);
                container.removeView(element.child);
                items.remove(idx);
            }
        }
    }

    public List<ChildElement> getItems() {
        return items;
    }

    /**
     * Detaches the views but keeps the elements, with child set to null, so restoreChildViews can
     * rebuild them later from each element's showRect.
     */
    public void removeAllChildViews() {
        if (items != null && items.size() > 0) {
            deselectAll();

            if (container != null) {
                for (int i = 0; i < items.size(); i++) {
                    ChildElement element = items.get(i);
                    if (element == null) {
                        continue;
                    }
                    container.removeView(element.child);
                    element.child = null;
                }
            }
        }
    }

    public void addItem(ChildElement element) {
        if (items == null) {
            items = new ArrayList<>();
        }

        // The element is added even when it gets no view. A text element, or an image element with
        // neither rect set, stays in the list with child left null.
        items.add(element);

        if (element.type.equals(ChildElement.TYPE_IMAGE)) {
            if (element.showRect == null) {
                if (element.storedRect == null) {
                    return;
                }
                // rectMapper must be set here, since it is called without a null check whenever
                // only storedRect is present.
                element.showRect = rectMapper.toDisplayRect(element.storedRect);
            }

            Child child = createChild(false, element.content, element.showRect, container);

            element.child = child;
            if (child != null) {
                child.setId(element.id);
            }
        }
    }

    public void restoreChildViews() {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ChildElement element = items.get(i);
                if (element == null) {
                    continue;
                }

                if (element.type.equals(ChildElement.TYPE_IMAGE)) {
                    // Unlike addItem and setItems, this uses showRect as it is and does not derive
                    // it from storedRect.
                    Child child = createChild(false, element.content, element.showRect, container);
                    if (child != null) {
                        element.child = child;
                        child.setId(element.id);
                    }
                } else if (element.type.equals(ChildElement.TYPE_TEXT)) {

                }
            }
        }
    }

    /**
     * rect and content members must be set for element
     */
    public void setItems(ArrayList<ChildElement> elements) {
        // The caller's list is adopted by reference rather than copied, so later adds and removes
        // here also change that list.
        items = elements;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ChildElement element = items.get(i);
                if (element == null) {
                    continue;
                }

                if (element.type.equals(ChildElement.TYPE_IMAGE)) {
                    if (element.showRect == null) {
                        if (element.storedRect == null) {
                            continue;
                        }
                        element.showRect = rectMapper.toDisplayRect(element.storedRect);
                    }

                    Child child = createChild(false, element.content, element.showRect, container);
                    if (child != null) {
                        element.child = child;
                        child.setId(element.id);
                    }
                } else if (element.type.equals(ChildElement.TYPE_TEXT)) {

                }
            }
        }
    }

    /**
     * Requires rectMapper and the element's child to be non-null. The stored rect is mapped to
     * display space and pushed into the view, and the view's own bounds callback then updates the
     * element.
     */
    public void setChildShowRect(int childId, RectF storedRect, float scale) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ChildElement element = items.get(i);
                if (element != null && element.id == childId) {
                    RectF showRect = rectMapper.toDisplayRect(storedRect);
                    element.child.userSetShowRect(showRect, scale);
                    break;
                }
            }
        }
    }
}
