/*
 * Adds nothing to WebView but the two standard constructors, which pass their arguments straight
 * through.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 阅读章节内容用的 WebView。
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
