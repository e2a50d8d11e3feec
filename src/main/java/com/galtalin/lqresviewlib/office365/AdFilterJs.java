/*
 * Gives a javascript: URL that calls hideOther() only when the page defines it as a function.
 */
package com.galtalin.lqresviewlib.office365;

import android.content.Context;

/**
 * 隐藏网页广告的注入脚本：页面加载完后 HideAdsWebViewClient 定义了 hideOther()，
 * 轮询时注入本脚本调用它；函数尚未定义时什么也不做。
 */
public class AdFilterJs {

    public static String getJs(Context context) {
        return "javascript:if (typeof hideOther === 'function') { hideOther(); }";
    }
}
