/*
 * Shows a bottom sheet with a date wheel and a time wheel and reports the chosen values through
 * OnDateTimeConfirmListener. The constructor inflates the layout, wires the buttons and the wheel
 * listeners, styles both wheels, and seeds selectedDate and selectedTime from what the wheels
 * show. Scrolling a wheel overwrites its field. Confirm passes both fields as they stand, while
 * cancel passes no values. setDateTime moves the wheels, and showPickers opens the sheet and
 * chooses which wheels are visible.
 */
package com.zenvanix.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.brinovex.core.sdk.uikit.wheel.WheelTimePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvanix.app.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateTimePickerDialog extends BottomSheetDialog {
    private TextView cancelView;
    private TextView confirmView;
    private WheelDatePicker datePicker;
    private WheelTimePicker timePicker;
    private View contentView;
    private OnDateTimeConfirmListener listener;
    /**
     * Latest values reported by the wheels. They are kept apart because each wheel reports its own
     * Date, and only the confirm button reads them.
     */
    private Date selectedDate;
    private Date selectedTime;
    public interface OnDateTimeConfirmListener {
        void onCancel();
        void onConfirm(Date selectedDate, Date selectedTime);
    }
    public DateTimePickerDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.view_date_time_picker, null, false);
        cancelView = contentView.findViewById(R.id.date_time_picker_cancel);
        confirmView = contentView.findViewById(R.id.date_time_picker_confirm);
        datePicker = contentView.findViewById(R.id.date_time_picker_date_view);
        timePicker = contentView.findViewById(R.id.date_time_picker_time_view);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons dismiss the sheet before calling the listener, so the listener
                // always sees a closed dialog. With no listener set, the buttons only close the
                // sheet.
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
                    listener.onConfirm(selectedDate, selectedTime);
                }
            }
        });
        datePicker.setOnDateSelectedListener(new WheelDatePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(WheelDatePicker picker, Date date) {
                selectedDate = date;
            }
        });
        timePicker.setOnTimeSelectedListener(new WheelTimePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(WheelTimePicker picker, Date date) {
                selectedTime = date;
            }
        });

        datePicker.setSelectedItemTextColor(ContextCompat.getColor(getContext(), R.color.colorButtonPrimary));
        datePicker.setCurtain(false);
        datePicker.setCurved(true);
        datePicker.getTextViewYear().setTextColor(ContextCompat.getColor(getContext(), R.color.colorButtonPrimary));
        datePicker.getTextViewMonth().setTextColor(ContextCompat.getColor(getContext(), R.color.colorButtonPrimary));
        datePicker.getTextViewDay().setTextColor(ContextCompat.getColor(getContext(), R.color.colorButtonPrimary));

        timePicker.setSelectedItemTextColor(ContextCompat.getColor(getContext(), R.color.colorButtonPrimary));
        timePicker.setCurtain(false);
        timePicker.setCurved(true);

        // Seeding here means that confirming without scrolling reports what the wheels show when
        // the sheet opens, rather than the null default of the fields.
        selectedDate = datePicker.getCurrentDate();
        selectedTime = timePicker.getCurrentDate();

        contentView.setBackgroundColor(Color.TRANSPARENT);
        setContentView(contentView);
    }

    /**
     * Moves the date wheel to the date's year, month and day, and the time wheel to its hour and
     * minute, using the default time zone; seconds are dropped. A null date throws in setTime. The
     * selected fields are assigned only by the wheel listeners, not here.
     */
    public void setDateTime(Date date) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Calendar.MONTH counts from zero, so a date in March gives 2 and the wheel is passed 3.
        datePicker.setYearAndMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        datePicker.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setSelectedHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setSelectedMinute(calendar.get(Calendar.MINUTE));
    }
    public void setListener(OnDateTimeConfirmListener listener) {
        this.listener = listener;
    }

    public void showPickers(boolean showDatePicker, boolean showTimePicker) {
        // The sheet is shown first and the visibility is set afterwards. Passing false for both
        // arguments hides both wheels.
        super.show();
        datePicker.setVisibility(showDatePicker ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(showTimePicker ? View.VISIBLE : View.GONE);
    }
}
