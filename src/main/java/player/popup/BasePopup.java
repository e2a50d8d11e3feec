/*
 * Base for popups that build one PopupWindow lazily from subclass hooks and show it just above an
 * anchor view. The constructor calls init() before any subclass constructor body runs, so a
 * subclass must set up inside init whatever the later hooks need.
 */
package player.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopup {

    protected PopupWindow popupWindow;
    public Context context;

    public BasePopup(Context context) {
        this.context = context;
        init();
    }

    /**
     * Shows the popup right above the given view.
     */
    public void show(View parent) {
        if (popupWindow == null) {
            // The size is fixed at the first show, and later calls reuse this window. A width of 0
            // or less falls back to the anchor's width.
            int width = measureWidth(parent);
            if(width<=0) {
                width = parent.getWidth();
            }
            popupWindow = new PopupWindow(createContentView(), width, measureHeight(parent));
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        }
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        // For example, an anchor at y=800 and a popup height of 200 give y=600, so the popup's
        // bottom edge meets the anchor's top edge.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
    }

    public boolean isShowing() {
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    protected abstract void init();

    protected abstract int measureHeight(View parent);

    protected abstract int measureWidth(View parent);

    protected abstract View createContentView();

}
