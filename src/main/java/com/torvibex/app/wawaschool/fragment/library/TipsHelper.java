/*
 * Shows short toasts from a string or a string resource; the resource form resolves the text and
 * then goes through the same checks.
 */
package com.torvibex.app.wawaschool.fragment.library;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts; nothing is shown without a context or with an empty text.
 */
public class TipsHelper {

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Uses the application context when it is not null, and the given context otherwise.
        Toast.makeText(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }
}
