/*
 * Builds a date picker from three equal-width WheelViews for year, month and day. Each wheel's
 * index maps to a value: year index + 1900, month index + 1, and day index + 1. The year and month
 * wheels notify onChanged, which resizes the day wheel to the chosen month. GetCurrentTime formats
 * the three indices back into a date string.
 */
package com.torvibex.app.wawaschool.views.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * 年、月、日三个滚轮组成的日期选择器。年份从 1900 到今年之后十年，日数随年月变化。
 */
public class CalendarView extends LinearLayout implements WheelView.OnWheelChangedListener {

    private static final int START_YEAR = 1900;

    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The year list runs from 1900 through ten years after the current year, so its length is
        // currentYear + 10 − 1900 + 1.
        int endYear = Calendar.getInstance().get(Calendar.YEAR) + 10;
        String[] years = new String[endYear - START_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (START_YEAR + i) + "年";
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = (i + 1) + "月";
        }
        yearWheel = addWheel(years);
        monthWheel = addWheel(months);
        // The day wheel starts with 31 entries until onChanged resizes it.
        dayWheel = addWheel(dayItems(31));
        yearWheel.addChangingListener(this);
        // The day wheel has no listener of its own, because its own changes never alter the number
        // of days.
        monthWheel.addChangingListener(this);
    }

    private WheelView addWheel(String[] items) {
        WheelView wheel = new WheelView(getContext());
        wheel.setViewAdapter(new ArrayWheelAdapter<>(getContext(), items));
        // Zero width with weight 1 splits the row into three equal columns.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static String[] dayItems(int count) {
        String[] days = new String[count];
        for (int i = 0; i < count; i++) {
            days[i] = (i + 1) + "日";
        }
        return days;
    }

    /** 年月变化时按当月天数重建日滚轮，原来的日超出时改为当月最后一天。 */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        Calendar cal = Calendar.getInstance();
        // clear() drops the current time fields so only year, month and day 1 matter. The month
        // wheel index is already zero-based like Calendar.MONTH.
        cal.clear();
        cal.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (dayWheel.getViewAdapter().getItemsCount() != days) {
            // Keeps the chosen day when it fits. For example, index 30 (the 31st) moving to a
            // 29-day February gives min(30, 28) = 28, which is the 29th.
            int day = Math.min(dayWheel.getCurrentItem(), days - 1);
            dayWheel.setViewAdapter(new ArrayWheelAdapter<>(getContext(), dayItems(days)));
            dayWheel.setCurrentItem(day);
        }
    }

    /** month 从 0 开始，与 Calendar.MONTH 一致。 */
    public void setCurrentYearMonthDay(int year, int month, int day) {
        // The order matters: changing year and month can rebuild the day wheel through onChanged,
        // so the day is set last against the final month's length.
        yearWheel.setCurrentItem(year - START_YEAR);
        monthWheel.setCurrentItem(month);
        dayWheel.setCurrentItem(day - 1);
    }

    /** 返回所选日期，格式 yyyy-MM-dd。 */
    public String GetCurrentTime() {
        // Locale.US keeps the digits ASCII, so index values 0, 1, 4 give 1900-02-05.
        return String.format(Locale.US, "%04d-%02d-%02d", START_YEAR + yearWheel.getCurrentItem(),
                monthWheel.getCurrentItem() + 1, dayWheel.getCurrentItem() + 1);
    }
}
