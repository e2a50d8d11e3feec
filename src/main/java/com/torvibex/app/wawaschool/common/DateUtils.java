/*
 * Formats, parses and compares dates held as strings, mostly yyyy-MM-dd with an optional time, and
 * formats durations. Each call creates its own SimpleDateFormat, so no formatter is shared between
 * threads. compareDate relies on the private parse, which picks its pattern from the string's
 * length.
 */
package com.torvibex.app.wawaschool.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的格式化、比较与计算。
 */
public class DateUtils {

    /** 作业默认的截止日期与开始日期相隔的天数。 */
    private static final int DEFAULT_DAYS = 1;

    public static String formatDate(Date date, String pattern) {
        // The device's default locale is used, so any month or day names in the pattern follow the
        // device language.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(long timeMillis, String pattern) {
        return formatDate(new Date(timeMillis), pattern);
    }

    public static String formatDate(String pattern, long timeMillis) {
        return formatDate(new Date(timeMillis), pattern);
    }

    /** 今天，格式 yyyy-MM-dd。 */
    public static String getCurrentDate() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    /** date 之后一天。 */
    public static Date addDays(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add carries into the next month or year, for example 2017-04-30 becomes
        // 2017-05-01 and 2017-12-31 becomes 2018-01-01.
        cal.add(Calendar.DATE, DEFAULT_DAYS);
        return cal.getTime();
    }

    /** 以 startDate 为开始时默认的截止日期，即之后一天。 */
    public static Date getDefaultEndDate(Date startDate) {
        return addDays(startDate);
    }

    /**
     * 比较两个 yyyy-MM-dd（可带时间）日期：date1 早于 date2 为负，相同为 0，晚于为正。
     * 无法解析的一方视为最早。
     */
    public static int compareDate(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        if (d1 == null || d2 == null) {
            // When a parse fails, two nulls give 0, only d1 null gives -1, and only d2 null gives
            // 1.
            return d1 == d2 ? 0 : (d1 == null ? -1 : 1);
        }
        return d1.compareTo(d2);
    }

    private static Date parse(String date) {
        if (date == null) {
            return null;
        }
        // A trimmed string longer than 10 characters is taken to carry a time. For example,
        // "2017-04-25 08:30" fails the full pattern for lack of seconds, and the yyyy-MM-dd
        // fallback below then reads its leading date as midnight.
        String pattern = date.trim().length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date.trim());
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date.trim());
            } catch (ParseException e2) {
                return null;
            }
        }
    }

    /**
     * 取 "yyyy-MM-dd HH:mm:ss" 形式日期的一部分：0 年、1 月、2 日、3 时、4 分、5 秒。
     * 例如 ("2017-04-25 08:30:00", 1) 得 "04"；没有这一部分时为空串。
     */
    public static String getDatePart(String date, int index) {
        if (date == null) {
            return "";
        }
        // The string is split on -, /, space, colon, T or dot, so "2017/04/25T08:30:00" also
        // works. A date-only "2017-04-25" has three parts, so index 3 gives "".
        String[] parts = date.trim().split("[-/ :T.]");
        return index >= 0 && index < parts.length ? parts[index] : "";
    }

    /** 时长显示为 HH:mm:ss，例如 300000 毫秒得 00:05:00。 */
    public static String formatTime(long millis) {
        // Negative durations clamp to 0 and leftover milliseconds are dropped. For example,
        // 3725000 ms is 3725 s, which gives 01:02:05.
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** 时长显示为 mm:ss，满一小时时为 H:mm:ss，例如 75000 毫秒得 01:15。 */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis / 1000);
        // From one hour up the hour has no leading zero, so 3725 s gives 1:02:05. Below that,
        // minutes are not wrapped, so 3599 s gives 59:59.
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
