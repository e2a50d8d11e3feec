/*
 * Edit text that keeps a filter at the end of its filter list, and that filter strips emoji code
 * points from typed or pasted text. Both constructors pass the current filters back through the
 * overridden setFilters, which appends the emoji filter once.
 */
package com.galtalin.apps.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不接受表情符号的输入框：输入或粘贴的表情被过滤掉。
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        setFilters(getFilters());
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(getFilters());
    }

    private static final InputFilter EMOJI_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            // sb stays null until an emoji appears, and a null result keeps the input unchanged.
            // At the first emoji, sb starts with the text before it and then receives only
            // non-emoji code points. Input made only of emoji yields an empty builder, so nothing
            // is inserted.
            StringBuilder sb = null;
            for (int i = start; i < end; ) {
                // Steps by code point, not by char, so a surrogate pair is tested as one
                // character.
                int cp = Character.codePointAt(source, i);
                if (isEmoji(cp)) {
                    if (sb == null) {
                        sb = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (sb != null) {
                    sb.appendCodePoint(cp);
                }
                i += Character.charCount(cp);
            }
            return sb;
        }
    };

    /** 调用者设置的过滤器之外总是加上表情过滤。 */
    @Override
    public void setFilters(InputFilter[] filters) {
        // If the list already holds the filter it is kept as given, so calling
        // setFilters(getFilters()) again does not stack copies.
        for (InputFilter f : filters) {
            if (f == EMOJI_FILTER) {
                super.setFilters(filters);
                return;
            }
        }
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 0, filters.length);
        all[filters.length] = EMOJI_FILTER;
        super.setFilters(all);
    }

    /**
     * True when the code point lies in one of these ranges or equals the single listed value.
     */
    static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && (cp < 0x20000 || cp >= 0x40000)) || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0xFE00 && cp <= 0xFE0F)
                || cp == 0x200D || (cp >= 0x2B00 && cp <= 0x2BFF) || (cp >= 0x2300 && cp <= 0x23FF);
    }
}
