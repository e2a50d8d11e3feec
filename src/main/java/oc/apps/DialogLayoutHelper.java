package oc.apps;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sizes dialog windows: a width and height in pixels, or (0) a share of the screen: quarters
 * given by part (3 gives three quarters).
 */
public class DialogLayoutHelper {

    public static void setDialogSize(Dialog dialog, int width, int height, int part) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        DisplayMetrics dm = dialog.getContext().getResources().getDisplayMetrics();
        int share = part > 0 && part <= 4 ? part : 4;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width > 0 ? width : dm.widthPixels * share / 4;
        params.height = height > 0 ? height : dm.heightPixels * share / 4;
        window.setAttributes(params);
    }
}
