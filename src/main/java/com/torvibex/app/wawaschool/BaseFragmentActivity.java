/*
 * Base fragment activity that keeps at most one loading dialog, forwards activity results to
 * UMShareAPI, and then offers subclasses an onPostActivityResult hook. It also reapplies an
 * optional immersive status-bar style, but in this class only after an activity result, so a
 * setImmersiveStatusBar call takes effect on the next result.
 */
package com.torvibex.app.wawaschool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torvibex.app.wawaschool.common.DialogHelper;
import com.umeng.socialize.UMShareAPI;

public class BaseFragmentActivity extends com.mitaro.apps.BaseFragmentActivity {

    private boolean immersiveStatusBar;
    private DialogHelper.LoadingDialog loadingDialog;

    /**
     * Does nothing unless the immersive flag is set. On Lollipop and later, content is laid out
     * behind a transparent status bar. On KitKat, the translucent-status flag is added. Below
     * KitKat, nothing changes.
     */
    private void applyStatusBarStyle(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (immersiveStatusBar) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (immersiveStatusBar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setImmersiveStatusBar(boolean immersive) {
        immersiveStatusBar = immersive;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // The hook runs after the share callback and before the status-bar style is reapplied.
        onPostActivityResult();
        applyStatusBarStyle(this);
    }

    /**
     * Empty by default; subclasses override it to react after any activity result.
     */
    protected void onPostActivityResult() {}

    /**
     * A dialog that is already showing is reused. Otherwise a new one is taken from DialogHelper.
     */
    public Dialog showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return loadingDialog;
        }
        loadingDialog = DialogHelper.getInstance(this).getLoadingDialog(0);
        return loadingDialog;
    }
}
