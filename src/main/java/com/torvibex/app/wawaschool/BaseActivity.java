/*
 * Base activity that keeps at most one loading dialog and passes every activity result to
 * UMShareAPI as well as to the superclass.
 */
package com.torvibex.app.wawaschool;

import android.app.Dialog;
import android.content.Intent;

import com.torvibex.app.wawaschool.common.DialogHelper;
import com.umeng.socialize.UMShareAPI;

public class BaseActivity extends com.mitaro.apps.BaseActivity {

    private DialogHelper.LoadingDialog loadingDialog;

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets share or login flows started through UMShareAPI receive their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A dialog that is already showing is returned as is. Otherwise a new one is taken from
     * DialogHelper.
     */
    @Override
    public Dialog showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return loadingDialog;
        }
        loadingDialog = DialogHelper.getInstance(this).getLoadingDialog(0);
        return loadingDialog;
    }

    @Override
    public Dialog showLoadingDialog(String text, boolean cancelable) {
        Dialog dialog = showLoadingDialog();
        ((DialogHelper.LoadingDialog) dialog).setContent(text);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
