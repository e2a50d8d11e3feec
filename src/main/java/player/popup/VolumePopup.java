/*
 * Shows a volume level bar in a window of its own. The layout and its progress bar are looked up
 * by name through ResourceHelper while BasePopup's constructor runs init. So the bar exists from
 * construction, and setProgress can be called before any window is shown.
 */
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
 * Same pattern as BrightnessPopup, using its own volumeWindow, shown on the left edge through
 * showVolume.
 */
public class VolumePopup extends BasePopup{
    /**
     * Holds only the window from the most recent showVolume call; it is null until then.
     */
    private PopupWindow volumeWindow;
    private ProgressBar progressBar;
    /**
     * One view is reused by every window that showVolume builds, so progress set earlier is still
     * shown in a new window.
     */
    private View contentView;
    protected LayoutInflater inflater;
    public VolumePopup(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        initView(context);
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int measureHeight(View parent) {
        return 0;
    }

    @Override
    protected int measureWidth(View parent) {
        return 0;
    }
    protected void initView(Context context) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(ResourceHelper.getLayout(context,"letv_skin_v4_large_gesture_volume_layout"), null);
        progressBar = (ProgressBar) contentView.findViewById(ResourceHelper.getId(context,"progressBar"));
    }
    public boolean isVolumeShowing() {
        return volumeWindow == null ? false : volumeWindow.isShowing();
    }
    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }
    /**
     * Does nothing before the first showVolume call.
     */
    public void dismissVolume() {
        if(volumeWindow == null){
            return;
        }
        volumeWindow.dismiss();
    }
    /**
     * A new non-focusable window is built on every call. Only the latest window is reachable by
     * dismissVolume and isVolumeShowing.
     */
    public void showVolume(View parent) {
        volumeWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                false);
        // Gravity.LEFT with zero offsets places the window against the left side of the parent's
        // window.
        volumeWindow.showAtLocation(parent, Gravity.LEFT,0,0);
    }
}
