/*
 * Shows toasts through the application context. Every method returns silently when the context is
 * null, and the text methods also return when the message is null. The aliases all reach the
 * String form.
 */
package com.galtalin.intleducation.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具，短提示；ToastUtil、ToastHelper 都转到这里
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        // The application context keeps the toast from holding a reference to an Activity that may
        // finish while it is shown.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // The resource text goes through the String form, so its null checks apply to it as well.
        showToast(context, context.getString(resId));
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showShortToast(Context context, String msg) {
        showToast(context, msg);
    }

    /** 错误提示，显示时间长一些 */
    public static void showErrorToast(Context context, String msg) {
        if (context == null || msg == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
