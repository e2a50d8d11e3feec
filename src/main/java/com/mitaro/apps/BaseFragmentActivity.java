/*
 * Base activity that adds each instance to the shared ActivityStack in onCreate and removes it in
 * onDestroy. It forces default configuration values on every resource lookup and owns one reusable
 * loading dialog. The dialog is shown with showProgressDialog and dismissed with
 * closeProgressDialog.
 */
package com.mitaro.apps;

import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galtalin.tools.DialogHelper;
import com.mitaro.common.utils.LogUtils;

import app.common.activity.stack.ActivityStack;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * @return 当前Application堆栈对象
     */
    protected ActivityStack getActivityStack() {
        // Uses the ActivityStack singleton directly rather than going through BaseApplication's
        // field.
        return ActivityStack
                .getInstance();
    }

    /**
     * @return 获取当前BaseApplication对象
     */
    protected BaseApplication getBaseApplication() {
        // Throws ClassCastException if the manifest's application class is not a BaseApplication.
        return ((BaseApplication) getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logInfo("currentActivity", getClass().getName());
        /**
         * 加入堆栈中
         */
        getActivityStack().addActivity(this);
    }

    @Override
    public Resources getResources() {
        // This runs on every resource lookup, resetting the configuration to defaults each time,
        // for example a font scale of 1, so the user's system settings do not change sizes.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getActivityStack().removeActivity(this);
        // Dismisses any open loading dialog as the activity goes away.
        closeProgressDialog();
    }

    //<editor-fold desc="Loading Dialog">
    private DialogHelper.LoadingDialog progressDialog;

    /**
     * 显示等待对话框
     */
    protected void showProgressDialog(String msg) {
        // The dialog is created once and reused. If the activity is finishing and no dialog exists
        // yet, nothing is created and the check below returns.
        if (!isFinishing() && progressDialog == null) {
            progressDialog = DialogHelper.getInstance(this).createLoadingDialog(0);
        }
        if (progressDialog == null) {
            return;
        }
        progressDialog.setContent(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 关闭等待对话框
     */
    protected void closeProgressDialog() {
        // Dismisses without clearing the field, so the next showProgressDialog call reuses the
        // same dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    //</editor-fold>
}
