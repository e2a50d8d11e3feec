/*
 * Adds only the two standard view constructors, each passing its arguments unchanged to the
 * superclass of the same simple name in another package.
 */
package com.torvibex.app.wawaschool.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不接受表情符号的输入框：过滤由 com.galtalin.apps.views.ContainsEmojiEditText 完成，
 * 本类只为按此名引用它的布局与代码保留。
 */
public class ContainsEmojiEditText extends com.galtalin.apps.views.ContainsEmojiEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
