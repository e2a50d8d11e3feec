/*
 * Builds a month calendar grid of whole weeks starting on Sunday, as a flat list of MonthDay cells
 * read row by row. The constructor fills the grid: generateWorkingCalendar sets the week count,
 * day count and leading offset, and addMonthDay walks one Calendar day per cell. It marks cells
 * before the month with flag 1 and cells after it with flag 2, and only in-month cells are
 * checkable. Each cell's hasData is taken from the shared static hasDataMonths list at
 * construction time, so the list must be filled before the Month is built. A parcel carries only
 * year, month and day, and the grid is rebuilt when it is read back.
 */
package com.torvibex.app.wawaschool.views.calendarview;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Month implements Parcelable {

    /**
     * Read only while a Month is constructed, so later changes do not reach grids that already
     * exist; null or empty marks no cell.
     */
    public static List<Month> hasDataMonths;    //所有有数据的日期

    public static final Creator<Month> CREATOR = new Creator<Month>() {
        @Override
        public Month createFromParcel(Parcel in) {
            return new Month(in);
        }

        @Override
        public Month[] newArray(int size) {
            return new Month[size];
        }
    };

    private static final int DAYS_IN_WEEK = 7;

    private final int mYear;
    /**
     * Passed straight to Calendar.set and compared with Calendar.MONTH, so 0 is January.
     */
    private final int mMonth;
    private final int mDay;
    private List<MonthDay> mMonthDayList = new ArrayList<>();

    private int mTotalWeeks;
    private int mTotalDays;
    private int mDelta;
    private boolean mIsMonthOfToday;

    public Month(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay=day;
        addMonthDay(mYear, mMonth,mDay);
    }

    private Month(Parcel in) {
        // The read order must match writeToParcel: year, month, day.
        this(in.readInt(), in.readInt(),in.readInt());
    }

    private void addMonthDay(int year, int month,int day) {

        Calendar cal = generateWorkingCalendar(year, month,day);

        // Example: a 31-day month whose first day is a Wednesday has mDelta 3 and 34 used cells,
        // so 5 weeks and 35 cells. Indexes 0 to 2 get flag 1, index 34 gets flag 2, and indexes 3
        // to 33 are checkable.
        for (int i = 0; i < mTotalWeeks; i++) {

            for (int j = 0; j < DAYS_IN_WEEK; j++) {
                MonthDay monthDay = new MonthDay(cal);
                // index in 0...DAYS_IN_WEEK*mTotalWeeks-1 and
                // mDelta in 0...DAYS_IN_WEEK-1
                int index = i * DAYS_IN_WEEK + j;
                monthDay.setCheckable(index >= mDelta && index < mTotalDays + mDelta);

                if (index < mDelta) {
                    monthDay.setDayFlag(1);
                } else if (index >= mDelta + mTotalDays) {
                    monthDay.setDayFlag(2);
                }
                // The check uses the cell's own year and month with the cell's day number.
                monthDay.setHasData(isDayInHasData(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH),monthDay.getmDay()));

                mMonthDayList.add(monthDay);

                // Advancing after each cell keeps the cells in consecutive date order across the
                // month boundaries.
                cal.add(Calendar.DATE, 1);
            }

        }

    }

    /**
     * 判断某天是否在有数据的日期列表中
     * @param year
     * @param month
     * @param day
     * @return
     */
    private boolean isDayInHasData(int year, int month, int day) {
        boolean result=false;
        if(hasDataMonths==null || hasDataMonths.size()==0){
            return result;
        }
        // The loop stops at the first match, so duplicate entries in the list change nothing.
        for (Month month1:hasDataMonths){
            if(month1.getmYear()==year && month1.getmMonth()==month && month1.getmDay()==day){
                result=true;
                break;
            }
        }

        return result;
    }

    private Calendar generateWorkingCalendar(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        // Only year, month and day are set, so the time of day stays as Calendar.getInstance
        // returned it.
        cal.set(year, month, day);
        mIsMonthOfToday = isMonthOfToday(cal);    //  判断是否是本月
        //  这个月一共有多少天
        mTotalDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        //  指向本月的第一天
        cal.set(year, month, 1);
        //  calendar.get(Calendar.DAY_OF_WEEK) 返回本月第一天是星期几,
        //  这里-1后 0代表周日开始
        mDelta = cal.get(Calendar.DAY_OF_WEEK) - 1;
        //  设置起始日
        cal.add(Calendar.DAY_OF_MONTH, -mDelta);
        //  算出本月日历共有几周 (总天数+偏移量)/7
        mTotalWeeks = (mTotalDays + mDelta) / DAYS_IN_WEEK
                + ((mTotalDays + mDelta) % DAYS_IN_WEEK == 0 ? 0 : 1);

        return cal;
    }



    /**
     * 判断是否是当前年月
     * @param cal
     * @return
     */
    private boolean isMonthOfToday(Calendar cal) {

        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());

        boolean result = cal.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && cal.get(Calendar.MONTH) == today.get(Calendar.MONTH);

        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected int getYear() {
        return mYear;
    }

    protected int getMonth() {
        return mMonth;
    }

    protected MonthDay getMonthDay(int pos) {
        // A position past the end gives null, but a negative position is passed on to List.get.
        return mMonthDayList.size() <= pos ? null : mMonthDayList.get(pos);
    }

    protected MonthDay getMonthDay(int row, int col) {
        final int pos = row * DAYS_IN_WEEK + col;
        return getMonthDay(pos);
    }

    /**
     * 获得本日的下标
     * @return
     */
    protected int getIndexOfToday() {
        // Stays -1 unless this grid is the current year and month.
        int index = -1;
        if (mIsMonthOfToday) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            int day = cal.get(Calendar.DAY_OF_MONTH);
            //  返回今天的下标
            index = getIndexOfDayInCurMonth(day);
        }
        return index;
    }

    /**
     * 根据本月第 d 天,获取其下标
     * @param d
     * @return
     */
    protected int getIndexOfDayInCurMonth(int d) {
        int index = -1;
        for (int i = 0; i < mMonthDayList.size(); i++) {
            MonthDay day = mMonthDayList.get(i);
            // Skipping padding cells stops a match with the same day number from the month before
            // or after, such as the 30th of the previous month in a leading cell.
            if (!day.isCheckable()) {
                continue;
            }
            Calendar cal = day.getCalendar();
            int value = cal.get(Calendar.DAY_OF_MONTH);
            if (value == d) {
                index = i;
                break;
            }
        }
        return index;
    }

    protected int getWeeksInMonth() {
        return mTotalWeeks;
    }

    protected boolean isMonthOfToday() {
        return mIsMonthOfToday;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mYear);
        dest.writeInt(mMonth);
        // The day is written too, so the rebuilt Month answers getmDay with the same value when
        // used as a hasDataMonths entry.
        dest.writeInt(mDay);
    }

    public int getmDay() {
        return mDay;
    }

    public int getmMonth() {
        return mMonth;
    }

    public int getmYear() {
        return mYear;
    }
}
