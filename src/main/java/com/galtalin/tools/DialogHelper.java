/*
 * Builds and shows the app's loading and warning dialogs for one context. Each factory method
 * gives a fresh helper. Each dialog method creates its dialog from a layout, shows it at once and
 * returns it, so callers set the text and button listener while it is on screen. A warning
 * dialog's width and dimming are applied to its window after show.
 */
package com.galtalin.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.galtalin.apps.R;

/**
 * 等待框与提示框。create 与 builder 得到的提示框立即显示；
 * 提示框的按钮只回调 setOnClickListener 设置的监听（id 为 cancel 或 confirm），由监听决定是否关闭。
 */
public class DialogHelper {

    protected final Context context;

    protected DialogHelper(Context context) {
        this.context = context;
    }

    /**
     * getInstance, create and builder each return a new helper; none is cached.
     */
    public static DialogHelper getInstance(Context context) {
        return new DialogHelper(context);
    }

    public static DialogHelper create(Activity activity) {
        return new DialogHelper(activity);
    }

    public static DialogHelper builder(Activity activity) {
        return new DialogHelper(activity);
    }

    /**
     * 显示等待框。textResId 为文字资源，0 时显示“加载中”。
     */
    public LoadingDialog createLoadingDialog(int textResId) {
        LoadingDialog dialog = new LoadingDialog(context);
        if (textResId != 0) {
            // With 0 the layout's own text stays.
            dialog.setContent(context.getString(textResId));
        }
        dialog.show();
        return dialog;
    }

    /** 显示有取消、确定两个按钮的提示框。 */
    public WarningDialog twoButtons() {
        // Uses the default style with the cancel button shown, 80% of the screen width and half
        // dimming.
        return withStyle(R.style.normal_dialog, true, 0.8f, 0.5f);
    }

    /** 同 twoButtons。 */
    public WarningDialog withDefaultStyle() {
        return twoButtons();
    }

    /**
     * 显示提示框。
     *
     * @param styleId     主题，0 为默认主题
     * @param showCancel  是否显示取消按钮（否则只有确定）
     * @param widthRatio  宽度占屏幕宽度的比例
     * @param dimAmount   背景变暗的程度，0 到 1
     */
    public WarningDialog withStyle(int styleId, boolean showCancel, float widthRatio, float dimAmount) {
        WarningDialog dialog = new WarningDialog(context, styleId);
        // This works before show because the constructor already set the layout.
        dialog.findViewById(R.id.cancel).setVisibility(showCancel ? View.VISIBLE : View.GONE);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is a share of the screen width in pixels: 1080 x 0.8 gives 864.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        params.dimAmount = dimAmount;
        dialog.getWindow().setAttributes(params);
        // Without FLAG_DIM_BEHIND the dimAmount set above has no effect.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    /** 同 withStyle。 */
    public WarningDialog setStyle(int styleId, boolean showCancel, float widthRatio, float dimAmount) {
        return withStyle(styleId, showCancel, widthRatio, dimAmount);
    }

    public static class LoadingDialog extends Dialog {

        public LoadingDialog(Context context) {
            super(context, R.style.dialog_loading_style);
            setContentView(R.layout.dialog_loading);
            // Touches outside don't close the dialog, but the back key still can, since it stays
            // cancelable.
            setCanceledOnTouchOutside(false);
        }

        public void setContent(String text) {
            // Empty or null text keeps the layout's default text.
            if (!TextUtils.isEmpty(text)) {
                ((TextView) findViewById(R.id.content)).setText(text);
            }
        }
    }

    public static class WarningDialog extends Dialog {

        public WarningDialog(Context context, int styleId) {
            super(context, styleId);
            setContentView(R.layout.dialog_warning);
        }

        public void setContent(String text) {
            ((TextView) findViewById(R.id.content)).setText(text);
        }

        public void setContent(int textResId) {
            ((TextView) findViewById(R.id.content)).setText(textResId);
        }

        /**
         * One listener serves both buttons, so it must tell them apart by view id.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            findViewById(R.id.cancel).setOnClickListener(listener);
            findViewById(R.id.confirm).setOnClickListener(listener);
        }
    }
}
