/*
 * Fills a WheelPicker with 24 Integer items in order, so an item's position equals its hour, and
 * maps hours to and from positions.
 */
package com.brinovex.core.sdk.uikit.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 小时选择器
 *
 * A wheel of the hours 0 to 23 of a day; its items are Integer. It starts at the current hour.
 */
public class WheelHourPicker extends WheelPicker {

    public WheelHourPicker(Context context) {
        this(context, null);
    }

    public WheelHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> hours = new ArrayList<>();
        for (int hour = 0; hour < 24; hour++) {
            hours.add(hour);
        }
        setData(hours);
        // Uses the hour of the default time zone at construction; for example, 14:30 selects
        // position 14.
        setSelectedHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /**
     * Hours outside 0..23 select the nearest end of the wheel.
     */
    public void setSelectedHour(int hour) {
        setSelectedItemPosition(hour);
    }

    public int getCurrentHour() {
        // Returns the position, which equals the hour because the data is 0 to 23 in order.
        return getCurrentItemPosition();
    }
}
