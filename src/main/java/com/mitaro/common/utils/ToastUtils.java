/*
 * Static helpers that show a toast from a string or a resource id, long or short. Each one does
 * nothing when the context is null.
 */
package com.mitaro.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * 显示toast提示框
     *
     * @param textRes
     *            字符串资源id
     */
    public static void showToastRes(Context context, int textRes) {
        // A null context returns quietly instead of failing inside Toast.makeText.
        if (context == null) {
            return;
        }
        // LENGTH_LONG; the two showShort variants below differ only in duration.
        Toast.makeText(context, textRes, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示toast提示框
     *
     * @param text
     *            字符串
     */
    public static void showToast(Context context, String text) {
        // Same null guard as showToastRes.
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示toast提示框
     *
     * @param textRes
     *            字符串资源id
     */
    public static void showShortToastRes(Context context, int textRes) {
        if (context == null) {
            return;
        }
        // Uses LENGTH_SHORT.
        Toast.makeText(context, textRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示toast提示框
     *
     * @param text
     *            字符串
     */
    public static void showShortToast(Context context, String text) {
        if (context == null) {
            return;
        }
        // Uses LENGTH_SHORT.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
