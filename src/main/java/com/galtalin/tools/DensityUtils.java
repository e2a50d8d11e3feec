/*
 * Converts dp to whole pixels using the screen density.
 */
package com.galtalin.tools;

import android.content.Context;

/**
 * dp 与像素的换算。
 */
public class DensityUtils {

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds the result: 3dp at density 1.5 gives 4.5 + 0.5, so 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
