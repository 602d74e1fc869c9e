/*
 * Stand-in for com.aigestudio.wheelpicker.widgets.WheelDatePicker (AigeStudio WheelPicker), which
 * is not served here. Written from this project's callers only: year, month and day wheels side by
 * side, each followed by its label; a choice on any wheel reports the whole date.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WheelDatePicker extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private static final int YEAR_SPAN = 50;

    private final WheelPicker yearPicker;
    private final WheelPicker monthPicker;
    private final WheelDayPicker dayPicker;
    private final TextView textViewYear;
    private final TextView textViewMonth;
    private final TextView textViewDay;
    private final int firstYear;
    private OnDateSelectedListener listener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        Calendar today = Calendar.getInstance();
        // This stub's year wheel covers 101 years, from 50 before to 50 after the current year (if
        // today is in year Y, Y-50 to Y+50), and a year's position is its offset from firstYear,
        // whereas the real library's year wheel spans 1000 to 3000 by default.
        firstYear = today.get(Calendar.YEAR) - YEAR_SPAN;
        List<Integer> years = new ArrayList<>();
        for (int year = firstYear; year <= firstYear + 2 * YEAR_SPAN; year++) {
            years.add(year);
        }
        List<Integer> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month);
        }
        boolean chinese = Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());

        yearPicker = new WheelPicker(context);
        yearPicker.setData(years);
        textViewYear = label(context, chinese ? "年" : "");
        monthPicker = new WheelPicker(context);
        monthPicker.setData(months);
        textViewMonth = label(context, chinese ? "月" : "");
        dayPicker = new WheelDayPicker(context);
        textViewDay = label(context, chinese ? "日" : "");

        addView(yearPicker);
        addView(textViewYear);
        addView(monthPicker);
        addView(textViewMonth);
        addView(dayPicker);
        addView(textViewDay);

        WheelPicker.OnItemSelectedListener wheelListener = new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (picker != dayPicker) {
                    // The day list follows the chosen month, e.g. 31 stays 28 in a February.
                    dayPicker.setYearAndMonth(getCurrentYear(), getCurrentMonth());
                }
                if (listener != null) {
                    listener.onDateSelected(WheelDatePicker.this, getCurrentDate());
                }
            }
        };
        yearPicker.setOnItemSelectedListener(wheelListener);
        monthPicker.setOnItemSelectedListener(wheelListener);
        dayPicker.setOnItemSelectedListener(wheelListener);

        setYearAndMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private int getCurrentYear() {
        return firstYear + yearPicker.getCurrentItemPosition();
    }

    private int getCurrentMonth() {
        return monthPicker.getCurrentItemPosition() + 1;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemTextColor(int color) {
        yearPicker.setSelectedItemTextColor(color);
        monthPicker.setSelectedItemTextColor(color);
        dayPicker.setSelectedItemTextColor(color);
    }

    public void setCurtain(boolean curtain) {
        yearPicker.setCurtain(curtain);
        monthPicker.setCurtain(curtain);
        dayPicker.setCurtain(curtain);
    }

    public void setCurved(boolean curved) {
        yearPicker.setCurved(curved);
        monthPicker.setCurved(curved);
        dayPicker.setCurved(curved);
    }

    public TextView getTextViewYear() {
        return textViewYear;
    }

    public TextView getTextViewMonth() {
        return textViewMonth;
    }

    public TextView getTextViewDay() {
        return textViewDay;
    }

    /** Month counts from 1 (1 = January). */
    public void setYearAndMonth(int year, int month) {
        yearPicker.setSelectedItemPosition(year - firstYear);
        monthPicker.setSelectedItemPosition(month - 1);
        dayPicker.setYearAndMonth(getCurrentYear(), getCurrentMonth());
    }

    public void setSelectedDay(int day) {
        dayPicker.setSelectedDay(day);
    }

    /** The shown date at midnight. */
    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(getCurrentYear(), getCurrentMonth() - 1, dayPicker.getCurrentDay());
        return calendar.getTime();
    }
}
