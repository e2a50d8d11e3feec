/*
 * Subclass of the parent dialog helper whose methods only create helpers or delegate to parent
 * methods. getInstance and getHelper each build a new object on every call, so no helper instance
 * is shared between activities.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;

/**
 * 应用里的等待框与提示框，见 com.galtalin.tools.DialogHelper。
 */
public class DialogHelper extends com.galtalin.tools.DialogHelper {

    private DialogHelper(Activity activity) {
        super(activity);
    }

    public static DialogHelper getInstance(Activity activity) {
        return new DialogHelper(activity);
    }

    public static DialogHelper getHelper(Activity activity) {
        return new DialogHelper(activity);
    }

    /** 同 createLoadingDialog：显示并返回等待框。 */
    public LoadingDialog getLoadingDialog(int textResId) {
        return createLoadingDialog(textResId);
    }

    /** 同 createLoadingDialog：显示并返回等待框。 */
    public LoadingDialog showLoadingDialog(int textResId) {
        return createLoadingDialog(textResId);
    }

    /** 显示有取消、确定两个按钮的提示框。 */
    public WarningDialog createWarningDialog() {
        return twoButtons();
    }
}
