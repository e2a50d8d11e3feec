/*
 * Reads screen width and converts dp using the context's display metrics.
 */
package cn.renrador.utils.screen;

import android.content.Context;

/**
 * 屏幕宽度与 dp 换算。
 */
public class ScreenUtil {

    /** 屏幕宽度（像素）。 */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp 换成像素，四舍五入。 */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds: 10 dp at density 1.5 gives 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
