/*
 * Converts dp and sp to pixels from the current display metrics, and reports the screen width in
 * pixels.
 */
package com.galtalin.intleducation.base.utils;

import android.content.Context;

/**
 * dp / sp 与像素之间的换算
 */
public class DensityUtils {

    /** dp 转 px，四舍五入 */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds a positive result to nearest: 10 dp at density 1.5
        // is 15.5, returned as 16.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /** sp 转 px，按字体缩放比例换算 */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, so the same sp value grows with
        // larger system text.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** 屏幕宽度（像素） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
