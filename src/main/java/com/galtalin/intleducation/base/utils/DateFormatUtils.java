/*
 * toDate tries several time forms in a fixed order: Date, Number, long digit text, "/Date(...)/"
 * text, then the date patterns. format then renders the result with the requested pattern.
 */
package com.galtalin.intleducation.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化：接受毫秒数、Date 或日期文本，按给定格式输出
 */
public class DateFormatUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /**
     * @param time    毫秒数（数字或数字文本）、Date 或日期文本
     * @param pattern 输出格式
     * @return 无法识别时原样返回文本，null 返回空串
     */
    public static String format(Object time, String pattern) {
        Date date = toDate(time);
        if (date == null) {
            return time == null ? "" : time.toString();
        }
        // A new SimpleDateFormat per call, since that class is not thread-safe and must not be
        // shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Object time, String pattern) {
        return format(time, pattern);
    }

    private static Date toDate(Object time) {
        if (time instanceof Date) {
            return (Date) time;
        }
        if (time instanceof Number) {
            return new Date(((Number) time).longValue());
        }
        if (time == null) {
            return null;
        }
        String text = time.toString().trim();
        // Nine or more digits are read as milliseconds, e.g. "1500000000000". Shorter digit
        // strings fall through to the patterns.
        if (text.matches("\\d{9,}")) {
            return new Date(Long.parseLong(text));
        }
        // 形如 /Date(1500000000000)/ 的 JSON 时间
        if (text.startsWith("/Date(")) {
            // Every non-digit is removed and the rest parsed as milliseconds; "/Date()/" has no
            // digits and gives null.
            String digits = text.replaceAll("[^0-9]", "");
            return digits.isEmpty() ? null : new Date(Long.parseLong(digits));
        }
        // The first pattern that parses wins. Fuller patterns come first because parse accepts a
        // matching prefix: "2017-07-14 10:30" fails the first pattern, matches the second, and
        // keeps its minutes. Replacing 'T' lets "2017-07-14T10:30:00" match as well.
        for (String p : PATTERNS) {
            try {
                return new SimpleDateFormat(p, Locale.getDefault()).parse(text.replace('T', ' '));
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
