/*
 * Hides or shows the soft keyboard through InputMethodManager and debounces clicks. The
 * Activity-based hide methods all end in hideSoftInput(Context, View), which hides the keyboard
 * attached to that view's window. isFastClick keeps one static timestamp that every caller in the
 * process shares.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏，以及防止连续点击。
 */
public class KeyboardUtils {

    private static final long FAST_CLICK_INTERVAL = 800;
    private static long lastClickTime;

    /** 隐藏当前有焦点视图的软键盘；activity 为空或没有焦点时不做事。 */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used, so the keyboard is still
        // hidden.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(activity, view);
    }

    /** 同 hideSoftKeyboard。 */
    public static void hideKeyboard(Activity activity) {
        hideSoftKeyboard(activity);
    }

    /** 同 hideSoftKeyboard。 */
    public static void hideSoftInput(Activity activity) {
        hideSoftKeyboard(activity);
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 为 view 弹出软键盘。 */
    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 弹出软键盘（切换为显示）。 */
    public static void showKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so calling this while the keyboard is already
        // shown may hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /** 距上次返回 false 的调用不到 800 毫秒时返回 true。 */
    public static boolean isFastClick() {
        // elapsedRealtime counts from boot and ignores wall-clock changes. Example: calls at 1000
        // and 1500 ms give false then true, and a call at 1900 ms, 900 ms after the last accepted
        // one, gives false.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
