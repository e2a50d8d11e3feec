/*
 * Holds one cell of a month grid: its own copy of a date, plus flags that the grid sets for
 * whether the cell can be chosen, which month it belongs to and whether it has data.
 */
package com.torvibex.app.wawaschool.views.calendarview;

import java.util.Calendar;

/**
 * 月历表格里的一格：日期，是否属于本月（可选），上月或下月的标记，以及当天是否有数据。
 */
public class MonthDay {

    private final Calendar calendar;
    private boolean checkable;
    /** 0 本月，1 上月，2 下月。 */
    private int dayFlag;
    private boolean hasData;

    /** 复制传入的日期，调用者之后改动 cal 不影响这一格。 */
    public MonthDay(Calendar cal) {
        calendar = (Calendar) cal.clone();
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Reads the day of the month from the copied date, so a 31st gives 31.
     */
    public int getmDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setDayFlag(int dayFlag) {
        this.dayFlag = dayFlag;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }
}
