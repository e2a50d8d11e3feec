/*
 * Base page that stores itself in activity during onCreate and owns at most one ProgressDialog.
 * The dialog is created on first use, reused after that, and dismissed automatically in onDestroy.
 */
package com.galtalin.intleducation.base.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 课程模块页面的基类：提供 activity 引用和加载对话框
 */
public class MyBaseActivity extends AppCompatActivity {

    protected Activity activity;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so subclasses can read it in their own onCreate once the super
        // call returns.
        activity = this;
    }

    /** 显示加载对话框，已显示时只更新文字 */
    public void showProgressDialog(String message) {
        // A finishing activity gets no dialog, so a late call does not put a window over a closing
        // page.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Only taps outside are ignored; the back key can still cancel the dialog.
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity's window goes away, so the dialog's window is not leaked.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
