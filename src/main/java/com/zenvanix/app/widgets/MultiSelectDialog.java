/*
 * Builds its whole layout in code, once, in the constructor: a bar with cancel and OK, then a
 * scrolling column with one CheckBox per item. checkBoxes is filled in the order of items, so
 * index i pairs a box with its item in show() and on confirm. show() copies the enabled flags into
 * the boxes before each display; OK copies the boxes back and calls onSelected, while every cancel
 * route reaches the cancel listener. The ChannelState objects are shared with the caller, so their
 * enabled flags change in place on confirm.
 */
package com.zenvanix.app.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenvanix.app.R;
import com.zenvanix.app.data.model.ChannelState;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the items with a check box each, checked where the item is enabled.
 * Confirm stores every box in its item's enabled flag and reports a new list of the checked items;
 * cancel, back or a touch outside reports onCancel and leaves the flags as they were.
 */
public class MultiSelectDialog extends BottomSheetDialog {
    /**
     * A list of its own holding the caller's ChannelState objects; never changed after
     * construction, which keeps it aligned with checkBoxes.
     */
    private final List<ChannelState> items;
    private final List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * May stay null; each callback checks it when it fires.
     */
    private MultiSelectListener listener;

    public interface MultiSelectListener {
        void onCancel();
        void onSelected(List<ChannelState> selected);
    }

    public MultiSelectDialog(@NonNull Context context, List<ChannelState> items) {
        super(context);
        // A copy, so the caller may empty and refill its own list with the selection.
        this.items = new ArrayList<>(items);
        initViews(context);
    }

    private void initViews(Context context) {
        // 16 dp in pixels, the padding of the buttons and the list; three times it gives a minimum
        // row height of 48 dp.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());

        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = button(context, android.R.string.cancel, R.color.colorGray, padding);
        TextView confirmView = button(context, android.R.string.ok, R.color.colorButtonPrimary, padding);
        View space = new View(context);
        buttonBar.addView(cancelView);
        // A zero-width spacer with weight 1 takes the leftover width, pushing cancel to the left
        // edge and OK to the right.
        buttonBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        buttonBar.addView(confirmView);
        contentView.addView(buttonBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        listView.setPadding(padding, 0, padding, padding);
        // With no items the list area is empty and OK reports an empty list.
        for (ChannelState item : items) {
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText(item.value);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setMinHeight(padding * 3);
            listView.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            checkBoxes.add(checkBox);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(listView);
        contentView.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() rather than dismiss(), so the cancel listener below fires just as for
                // back or an outside touch.
                cancel();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new list on each confirm, so the caller may keep it.
                List<ChannelState> selected = new ArrayList<>();
                for (int index = 0; index < items.size(); index++) {
                    // Every item's flag is written, checked or not, before any callback runs.
                    items.get(index).enabled = checkBoxes.get(index).isChecked();
                    if (items.get(index).enabled) {
                        selected.add(items.get(index));
                    }
                }
                // Dismissed before the listener runs; dismiss does not fire the cancel listener,
                // so only onSelected is reported.
                dismiss();
                if (listener != null) {
                    listener.onSelected(selected);
                }
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        setContentView(contentView);
    }

    /**
     * textRes and colorRes are resource ids; the padding also enlarges the touch area of these
     * text buttons.
     */
    private static TextView button(Context context, int textRes, int colorRes, int padding) {
        TextView view = new TextView(context);
        view.setText(textRes);
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * Each showing starts from the items' enabled flags, so choices left by cancel are dropped.
     */
    @Override
    public void show() {
        for (int index = 0; index < items.size(); index++) {
            checkBoxes.get(index).setChecked(items.get(index).enabled);
        }
        super.show();
    }

    /**
     * A later call replaces the listener for the next callback; null silences both callbacks.
     */
    public void setListener(MultiSelectListener listener) {
        this.listener = listener;
    }
}
