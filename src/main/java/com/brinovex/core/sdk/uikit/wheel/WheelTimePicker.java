/*
 * Builds two WheelPicker views at runtime with a text separator between them. Each wheel's item
 * position is used as its value, so the shown strings are never parsed. One shared item listener
 * serves both wheels and recomputes the whole time from both positions on every change. The
 * styling setters apply equally to both wheels.
 */
package com.brinovex.core.sdk.uikit.wheel;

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

/**
 * 时间选择器
 *
 * An hour wheel and a minute wheel side by side. It starts at the current time. A choice on either
 * wheel reports the chosen time as a Date: today's date with that hour and minute and zero seconds.
 */
public class WheelTimePicker extends LinearLayout {

    public interface OnTimeSelectedListener {
        void onTimeSelected(WheelTimePicker picker, Date date);
    }

    private final WheelPicker hourPicker;
    private final WheelPicker minutePicker;
    /**
     * Null until setOnTimeSelectedListener is called, so the initial selection made in the
     * constructor reports nothing.
     */
    private OnTimeSelectedListener listener;

    public WheelTimePicker(Context context) {
        this(context, null);
    }

    public WheelTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        hourPicker = new WheelPicker(context);
        hourPicker.setData(twoDigits(24));
        minutePicker = new WheelPicker(context);
        minutePicker.setData(twoDigits(60));

        TextView separator = new TextView(context);
        separator.setText(":");
        separator.setGravity(Gravity.CENTER);

        addView(hourPicker);
        addView(separator);
        addView(minutePicker);

        WheelPicker.OnItemSelectedListener wheelListener = new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (listener != null) {
                    // Ignores data and position and reads both wheels, so a change on one wheel is
                    // reported together with the other wheel's current value.
                    listener.onTimeSelected(WheelTimePicker.this, getCurrentDate());
                }
            }
        };
        hourPicker.setOnItemSelectedListener(wheelListener);
        minutePicker.setOnItemSelectedListener(wheelListener);

        // Both wheels start at the time of construction; for example, 14:05 selects hour position
        // 14 and minute position 5.
        Calendar now = Calendar.getInstance();
        setSelectedHour(now.get(Calendar.HOUR_OF_DAY));
        setSelectedMinute(now.get(Calendar.MINUTE));
    }

    /**
     * "00", "01" ... up to count - 1; the position of an item is its value.
     */
    private static List<String> twoDigits(int count) {
        List<String> items = new ArrayList<>();
        for (int value = 0; value < count; value++) {
            // Locale.US keeps plain ASCII digits even when the default locale uses other digits;
            // for example, 7 becomes "07".
            items.add(String.format(Locale.US, "%02d", value));
        }
        return items;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedItemTextColor(int color) {
        hourPicker.setSelectedItemTextColor(color);
        minutePicker.setSelectedItemTextColor(color);
    }

    public void setCurtain(boolean curtain) {
        hourPicker.setCurtain(curtain);
        minutePicker.setCurtain(curtain);
    }

    public void setCurved(boolean curved) {
        hourPicker.setCurved(curved);
        minutePicker.setCurved(curved);
    }

    public void setSelectedHour(int hour) {
        // The position is the hour, so 9 selects "09". The minute wheel works the same way.
        hourPicker.setSelectedItemPosition(hour);
    }

    public void setSelectedMinute(int minute) {
        minutePicker.setSelectedItemPosition(minute);
    }

    public Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // The fields are set on a Calendar taken at the moment of the call, so the date part is
        // the day getCurrentDate runs, not the day the picker was built.
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getCurrentItemPosition());
        calendar.set(Calendar.MINUTE, minutePicker.getCurrentItemPosition());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
