/*
 * Base FragmentActivity that registers itself in a process-wide activity stack and lazily owns one
 * loading dialog. The no-argument show creates the dialog on first use and reuses it afterwards.
 * The text variant builds on it, and onDestroy dismisses the dialog before the window goes away.
 */
package com.mitaro.apps;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galtalin.tools.DialogHelper;

import app.common.activity.stack.ActivityStack;

/**
 * Base activity that keeps itself in the shared ActivityStack from onCreate until onDestroy and
 * shows one loading dialog at a time.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Created on first show and kept for the life of the activity.
     */
    private DialogHelper.LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so a dialog still showing does not outlive its window.
        dismissLoadingDialog();
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 显示等待对话框；已在显示时返回它
     */
    public Dialog showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.getInstance(this).createLoadingDialog(0);
        }
        // Never shows on a finishing activity, and skips the call when the dialog is already up.
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * 显示带文字的等待对话框
     */
    public Dialog showLoadingDialog(String text, boolean cancelable) {
        // The cast holds because the method above always returns loadingDialog.
        Dialog dialog = showLoadingDialog();
        ((DialogHelper.LoadingDialog) dialog).setContent(text);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * 关闭等待对话框
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
