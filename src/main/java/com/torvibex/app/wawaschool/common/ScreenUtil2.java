/*
 * Stores the ratio between the screen and a design size given in dp, one ratio per axis, both
 * starting at 1.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;

/**
 * 按设计稿尺寸换算像素：设定设计稿的宽高（dp）后，记下屏幕与设计稿的比例。
 */
public class ScreenUtil2 {

    private static float widthScale = 1f;
    private static float heightScale = 1f;

    /** 设计稿宽度（dp），得出屏幕宽度与它的比例。 */
    public static void setWidthDp(Context context, float widthDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: a screen 1080 px wide at density 3 with a 360 dp design gives 1080 / 1080 =
        // 1.0. A widthDp of 0 gives Infinity, not an exception.
        widthScale = context.getResources().getDisplayMetrics().widthPixels / (widthDp * density);
    }

    /** 设计稿高度（dp），得出屏幕高度与它的比例。 */
    public static void setHeightDp(Context context, float heightDp) {
        float density = context.getResources().getDisplayMetrics().density;
        heightScale = context.getResources().getDisplayMetrics().heightPixels / (heightDp * density);
    }
}
