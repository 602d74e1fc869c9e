/*
 * Shows a bottom sheet with a single hour wheel and reports the chosen hour as an int through
 * OnHourConfirmListener. The constructor inflates the layout, wires the buttons, styles the wheel
 * and seeds selectedHour from it. After that, both the wheel listener and setHour write
 * selectedHour, and confirm passes whatever it holds.
 */
package com.zenvanix.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aigestudio.wheelpicker.WheelPicker;
import com.brinovex.core.sdk.uikit.wheel.WheelHourPicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvanix.app.R;

public class HourPickerDialog extends BottomSheetDialog {
    private TextView cancelView;
    private TextView confirmView;
    private WheelHourPicker hourPicker;
    private View contentView;
    private OnHourConfirmListener listener;
    /**
     * The last hour chosen. It is written once at setup, then by the wheel listener and by
     * setHour.
     */
    int selectedHour;
    public interface OnHourConfirmListener {
        void onCancel();
        void onConfirm(int selectedHour);
    }
    public HourPickerDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        contentView = getLayoutInflater().inflate(R.layout.view_hour_picker, null, false);
        cancelView = contentView.findViewById(R.id.hour_picker_cancel);
        confirmView = contentView.findViewById(R.id.hour_picker_confirm);
        hourPicker = contentView.findViewById(R.id.hour_picker_view);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the sheet first, then reports the hour. Cancel does the same but
                // passes no value.
                dismiss();
                if (listener != null) {
                    listener.onConfirm(selectedHour);
                }
            }
        });

        // A two-character sample sets the width used to size the wheel's items, which matches a
        // two-digit hour.
        hourPicker.setMaximumWidthText("00");
        hourPicker.setSelectedItemTextColor(ContextCompat.getColor(getContext(), R.color.colorButtonPrimary));
        hourPicker.setCurtain(false);
        hourPicker.setCurved(true);
        hourPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // The cast expects the wheel's items to be Integer objects; any other item type
                // throws ClassCastException here.
                selectedHour = (Integer) data;
            }
        });
        selectedHour = hourPicker.getCurrentHour();

        contentView.setBackgroundColor(Color.TRANSPARENT);
        setContentView(contentView);
    }

    public void setHour(int hour) {
        // The field is set before the wheel moves, so confirming right after setHour reports that
        // hour even if the wheel does not call back.
        selectedHour = hour;
        hourPicker.setSelectedHour(hour);
    }
    public void setListener(OnHourConfirmListener listener) {
        this.listener = listener;
    }
}
