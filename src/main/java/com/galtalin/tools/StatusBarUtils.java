/*
 * Reads the status bar height from the platform's status_bar_height dimension.
 */
package com.galtalin.tools;

import android.content.Context;

/**
 * 状态栏。
 */
public class StatusBarUtils {

    /** 状态栏高度（像素），取不到时为 0。 */
    public static int getStatusBarHeight(Context context) {
        // Looks in the android package, not the app's; an id of 0 means the platform has no such
        // dimension.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
