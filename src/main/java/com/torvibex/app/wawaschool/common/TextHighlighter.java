/*
 * Colors one or two character ranges of a TextView's text by rebuilding it with foreground spans.
 * The caller chooses the color for two ranges, or uses the theme_blue or key color resources.
 * Offsets index into the current text, with the end excluded.
 */
package com.torvibex.app.wawaschool.common;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.renrador.pen.R;

public class TextHighlighter {

    public static void highlightTwoRanges(Activity activity, TextView tv, int start1, int end1, int start2, int end2, int color){
        // Built from the plain string, so any spans already on the TextView are dropped, and an
        // offset past the text length makes setSpan throw.
        SpannableStringBuilder style=new SpannableStringBuilder(tv.getText().toString());
        // color is a resource id, not a color value. Each range needs its own span object, because
        // setting the same span again only moves it.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(color));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(color));

        style.setSpan(foregroundColorSpan,start1,end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan2,start2,end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    public static void highlightTwoRangesDefault(Activity activity, TextView tv, int start1, int end1, int start2, int end2){
        SpannableStringBuilder style=new SpannableStringBuilder(tv.getText().toString());
        // Same as highlightTwoRanges with the theme_blue color.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.theme_blue));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(activity.getResources().getColor(R.color.theme_blue));

        style.setSpan(foregroundColorSpan,start1,end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan2,start2,end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }

    public static void highlightRange(Activity activity, TextView tv, int start, int end){
        SpannableStringBuilder style=new SpannableStringBuilder(tv.getText().toString());
        // Colors a single range with the key color resource.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.key));

        style.setSpan(foregroundColorSpan,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style);
    }
}
