/*
 * Stand-in for com.aigestudio.wheelpicker.widgets.WheelDayPicker (AigeStudio WheelPicker), which is
 * not served here. Written from this project's callers only: a wheel of the days 1..n of one month
 * (month counted from 1), starting at today.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelDayPicker extends WheelPicker {

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        setYearAndMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
    }

    /** Lists the days of this month (1 = January); the chosen day is kept where the month has it. */
    public void setYearAndMonth(int year, int month) {
        int day = getCurrentDay();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> data = new ArrayList<>();
        for (int d = 1; d <= days; d++) {
            data.add(d);
        }
        setData(data);
        setSelectedDay(day);
    }

    public void setSelectedDay(int day) {
        setSelectedItemPosition(day - 1);
    }

    public int getCurrentDay() {
        return getCurrentItemPosition() + 1;
    }
}
