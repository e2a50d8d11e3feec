package player.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import player.ui.res.ResourceHelper;

/**
 * Uses its own window, popupWindow2, through show4/dismiss2/isShowing2. The base measure and
 * create methods return 0 and null.
 */
public class BrightnessPopup extends BasePopup {
    private PopupWindow popupWindow2;
    private ProgressBar progressBar;
    private View contentView;
    protected LayoutInflater inflater;
    public BrightnessPopup(Context context) {
        super(context);
    }

    @Override
    protected int measureHeight(View parent) {
        return 0;
    }

    @Override
    protected int measureWidth(View parent) {
        return 0;
    }

    @Override
    protected void init() {

        initView(context);
    }

    @Override
    protected View createContentView() {
        return null;
    }


    protected void initView(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout must contain a view with id "progressBar"; setProgress relies on it.
        contentView = inflater.inflate(ResourceHelper.getLayout(context,"letv_skin_v4_large_gesture_brightness_layout"), null);
        progressBar = (ProgressBar) contentView.findViewById(ResourceHelper.getId(context,"progressBar"));
    }

    public boolean isShowing2() {
        return popupWindow2 == null ? false : popupWindow2.isShowing();
    }
    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }
    public void dismiss2() {
        if(popupWindow2 == null){
            return;
        }
        popupWindow2.dismiss();
    }
    /**
     * A new non-focusable window is built on every call, so touches still reach the player. Only
     * the latest window is reachable by dismiss2 and isShowing2.
     */
    public void show4(View parent) {
        popupWindow2 = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                false);
        popupWindow2.showAtLocation(parent, Gravity.RIGHT,0,0);
    }
}
