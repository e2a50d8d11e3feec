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
 * Uses its own window, brightnessWindow, through showBrightness/dismissBrightness/
 * isBrightnessShowing. The base measure and create methods return 0 and null.
 */
public class BrightnessPopup extends BasePopup {
    private PopupWindow brightnessWindow;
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

    public boolean isBrightnessShowing() {
        return brightnessWindow == null ? false : brightnessWindow.isShowing();
    }
    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }
    public void dismissBrightness() {
        if(brightnessWindow == null){
            return;
        }
        brightnessWindow.dismiss();
    }
    /**
     * A new non-focusable window is built on every call, so touches still reach the player. Only
     * the latest window is reachable by dismissBrightness and isBrightnessShowing.
     */
    public void showBrightness(View parent) {
        brightnessWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                false);
        brightnessWindow.showAtLocation(parent, Gravity.RIGHT,0,0);
    }
}
