/*
 * Text checks, plus a chapter heading that falls back to a week label.
 */
package com.galtalin.intleducation.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galtalin.intleducation.R;

/**
 * 字符串工具
 */
public class StringUtils {

    /** 非空、非空白且不是 "null" 才算有效 */
    public static boolean isValidString(String str) {
        // Example: "  NULL " trims to "NULL", which matches "null" ignoring case and is rejected.
        return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
    }

    public static boolean isValid(String str) {
        return isValidString(str);
    }

    public static boolean isNotEmpty(String str) {
        // Looser than isValidString: "   " and "null" both count as not empty here.
        return !TextUtils.isEmpty(str);
    }

    /**
     * 章节标题：有章名用章名，否则显示“第 N 周”
     */
    public static String getChapterTitle(Context context, String chapterName, String weekNum) {
        if (isValidString(chapterName)) {
            return chapterName;
        }
        // A blank or "null" chapter name lands here, and weekNum is passed as text into the
        // resource's format argument.
        return context.getString(R.string.intl_chapter_week_title, "" + weekNum);
    }
}
