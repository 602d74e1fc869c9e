/*
 * Shows a bottom sheet with a day-of-month wheel and a time wheel, and reports a time and a day
 * number through OnDayTimeConfirmListener. The constructor inflates the layout, wires cancel and
 * confirm, tracks the time wheel through a listener, and pins the day wheel to month 1 of the
 * current year. setDayTime moves both wheels and refreshes selectedTime. showPickers opens the
 * sheet with exactly one of the two wheels visible.
 */
package com.zenvanix.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.brinovex.core.sdk.uikit.wheel.WheelTimePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvanix.app.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DayTimePickerDialog extends BottomSheetDialog {
    private TextView cancelView;
    private TextView confirmView;
    private WheelDayPicker dayPicker;
    private WheelTimePicker timePicker;
    private View contentView;
    private OnDayTimeConfirmListener listener;
    /**
     * Written by the time wheel listener, by setDayTime and once during setup. There is no
     * matching field for the day.
     */
    private Date selectedTime;
    public interface OnDayTimeConfirmListener {
        void onCancel();
        void onConfirm(Date selectedTime, int selectedDay);
    }
    public DayTimePickerDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.view_day_time_picker, null, false);
        cancelView = contentView.findViewById(R.id.day_time_picker_cancel);
        confirmView = contentView.findViewById(R.id.day_time_picker_confirm);
        dayPicker = contentView.findViewById(R.id.day_time_picker_day_view);
        timePicker = contentView.findViewById(R.id.day_time_picker_time_view);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss comes before the callback. With no listener set, the buttons only
                // close the sheet.
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    // The day is read from the wheel at confirm time, while the time comes from
                    // the last setDayTime or listener call.
                    listener.onConfirm(selectedTime, dayPicker.getCurrentDay());
                }
            }
        });
        timePicker.setOnTimeSelectedListener(new WheelTimePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(WheelTimePicker picker, Date date) {
                selectedTime = date;
            }
        });

        dayPicker.setSelectedItemTextColor(ContextCompat.getColor(getContext(), R.color.colorButtonPrimary));
        dayPicker.setCurtain(false);
        dayPicker.setCurved(true);

        timePicker.setSelectedItemTextColor(ContextCompat.getColor(getContext(), R.color.colorButtonPrimary));
        timePicker.setCurtain(false);
        timePicker.setCurved(true);

        // Month 1 follows the one-based month convention that setDateTime uses in
        // DateTimePickerDialog. The year is read once, when the dialog is built, and is not
        // refreshed later.
        dayPicker.setYearAndMonth(Calendar.getInstance().get(Calendar.YEAR), 1);
        // Seeds the time so that confirming without touching the wheel reports what the wheel
        // shows, rather than null.
        selectedTime = timePicker.getCurrentDate();

        contentView.setBackgroundColor(Color.TRANSPARENT);
        setContentView(contentView);
    }

    /**
     * Only the hour and minute of time are used, and a null time throws in setTime. selectedTime
     * takes the wheel's new time, so confirming at once reports it.
     */
    public void setDayTime(Date time, int day) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(time);
        dayPicker.setSelectedDay(day);
        timePicker.setSelectedHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setSelectedMinute(calendar.get(Calendar.MINUTE));
        selectedTime = timePicker.getCurrentDate();
    }

    public void setListener(OnDayTimeConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The flag picks exactly one wheel: true shows the day wheel and hides the time wheel, and
     * false does the reverse. Confirm still reports both values, so the value of the hidden wheel
     * is passed as well.
     */
    public void showPickers(boolean showDayPicker) {
        super.show();
        dayPicker.setVisibility(showDayPicker ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(showDayPicker ? View.GONE : View.VISIBLE);
    }
}
