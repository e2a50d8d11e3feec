/*
 * Gives the status bar height in pixels by delegating to StatusBarUtils.
 */
package com.galtalin.tools;

import android.content.Context;

/**
 * 屏幕尺寸。
 */
public class ScreenHelper {

    /** 状态栏高度（像素），取不到时为 0。 */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
