/*
 * Colours a finish-status text green when every task is finished and red otherwise.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Context;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

/**
 * 作业完成情况文字的颜色：全部完成为绿色，否则为红色。
 */
public class FinishStatusStyler {

    public static void applyStyle(Context context, TextView view, int finishCount, int totalCount) {
        if (context == null || view == null) {
            return;
        }
        // A total of 0 counts as not finished, so 0 of 0 shows red, 5 of 5 shows green and 4 of 5
        // shows red.
        boolean allFinished = totalCount > 0 && finishCount == totalCount;
        view.setTextColor(context.getResources().getColor(
                allFinished ? R.color.com_text_green : R.color.com_text_red));
    }
}
