/*
 * Keeps one loading dialog per controller: show hands back the current dialog while it is visible
 * and otherwise creates a new one, and dismiss hides it only when it is showing.
 */
package com.torvibex.app.wawaschool.exam;

import android.app.Activity;
import android.app.Dialog;

import com.torvibex.app.wawaschool.common.DialogHelper;

public class LoadingDialogController {

    private Activity activity;

    private DialogHelper.LoadingDialog loadingDialog;

    public LoadingDialogController(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Repeated calls while the dialog is visible return that same instance rather than stacking
     * new ones.
     */
    public Dialog show() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return loadingDialog;
        }
        loadingDialog = DialogHelper.getInstance(activity).createLoadingDialog(0);
        return loadingDialog;
    }
}
