/*
 * Forwards to ToastUtils.showToast, so the same null checks and short duration apply.
 */
package com.galtalin.intleducation.base.utils;

import android.content.Context;

/**
 * 同 ToastUtils
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }
}
