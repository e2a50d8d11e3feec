/*
 * Reads a start and end date from an Intent's "start_date" and "end_date" extras and checks
 * whether a pair forms a usable range. Two static flags hold process-wide date-range switches
 * shared by every caller.
 */
package com.torvibex.app.wawaschool.common;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DateRangeUtils {
    /**
     * Public and starts true; nothing in this class reads it.
     */
    public static boolean dateRangeEnabled = true;

    public static boolean ignoreDateRange;

    public static String getEndDate(Intent intent) {
        List<String> dateRange = getDateRange(intent);
        // get(1) cannot go out of range, because a non-null list from getDateRange always holds
        // two entries, though either may be null.
        return (dateRange == null? null : dateRange.get(1));
    }

    public static List<String> getDateRange(Intent intent) {
        if (intent == null) {
            return null;
        }

        String startDate = intent.getStringExtra("start_date");
        String endDate = intent.getStringExtra("end_date");

        // Index 0 is the start and 1 the end; both are added even when an extra is missing.
        List<String> dateRange = new ArrayList<String>();
        dateRange.add(startDate);
        dateRange.add(endDate);

        return dateRange;
    }

    public static String getStartDate(Intent intent) {
        List<String> dateRange = getDateRange(intent);
        return (dateRange == null? null : dateRange.get(0));
    }

    public static boolean isIgnoreDateRange() {
        return ignoreDateRange;
    }

    public static boolean isValidDateRange(String startDate, String endDate) {
        boolean isValid = !TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate);
        // compareDate runs even when a date is empty, but its result can only turn isValid off, so
        // a pair is valid only if both are non-empty and end compares as not earlier than start; a
        // result of 0 keeps it valid.
        if (DateUtils.compareDate(endDate, startDate) < 0) {
            isValid = false;
        }
        return isValid;
    }

    public static void setIgnoreDateRange(boolean ignoreDateRange) {
        DateRangeUtils.ignoreDateRange = ignoreDateRange;
    }
}
