/*
 * Shows the given text as a long toast in the given context.
 */
package com.galtalin.libs.mediapaper;

import android.content.Context;
import android.widget.Toast;

/**
 * 出错提示。
 */
public class ToastHelper {

    public static void showErrorToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
