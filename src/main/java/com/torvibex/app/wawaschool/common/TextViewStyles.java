/*
 * Two static TextView styling hooks with empty bodies, so calling either leaves the view
 * unchanged.
 */
package com.torvibex.app.wawaschool.common;

import android.widget.TextView;

public class TextViewStyles {
    public static void applyStyleNormal(TextView textView) {
    }
    public static void applyStyleHighlight(TextView textView) {
    }
}
