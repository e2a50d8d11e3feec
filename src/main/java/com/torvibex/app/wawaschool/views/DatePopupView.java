/*
 * Full-screen popup holding a CalendarView that starts on the date given as yyyy-MM-dd. The
 * confirm view reports the calendar's current value through OnDateChangeListener; confirm, cancel
 * or a tap above the panel each dismiss the popup. It takes focus and is drawn over a
 * semi-transparent background.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torvibex.app.wawaschool.R;
import com.torvibex.app.wawaschool.views.wheelview.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 从底部弹出的日期选择框。日期格式 yyyy-MM-dd，无法解析时从今天开始；确定时回调所选日期。
 */
public class DatePopupView extends PopupWindow implements View.OnClickListener {

    public interface OnDateChangeListener {
        void onDateChange(String date);
    }

    private final OnDateChangeListener listener;
    private final CalendarView calendarView;

    public DatePopupView(Activity activity, String date, OnDateChangeListener listener) {
        super(activity);
        this.listener = listener;
        final View rootView = LayoutInflater.from(activity).inflate(R.layout.date_popup_view, null);
        calendarView = (CalendarView) rootView.findViewById(R.id.calendar_view);
        Calendar cal = Calendar.getInstance();
        try {
            // A null date throws NullPointerException and unparseable text throws ParseException;
            // both are caught, so cal keeps the current date and time.
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            // 保持今天
        }
        // Calendar.MONTH is zero-based, so January is passed as 0.
        calendarView.setCurrentYearMonthDay(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        rootView.findViewById(R.id.cancel_Tv).setOnClickListener(this);
        rootView.findViewById(R.id.confirm_Tv).setOnClickListener(this);
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the release of a touch above the top of the panel dismisses; returning true
                // consumes every touch that reaches the root itself.
                if (event.getAction() == MotionEvent.ACTION_UP
                        && event.getY() < rootView.findViewById(R.id.popup_view).getTop()) {
                    dismiss();
                }
                return true;
            }
        });
        setContentView(rootView);
        setFocusable(true);
        setAnimationStyle(R.style.SelectPopupWindowAnimation);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.semi_transparent)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_Tv && listener != null) {
            // The listener is called only for confirm, and a null listener still lets confirm
            // dismiss.
            listener.onDateChange(calendarView.GetCurrentTime());
        }
        dismiss();
    }
}
