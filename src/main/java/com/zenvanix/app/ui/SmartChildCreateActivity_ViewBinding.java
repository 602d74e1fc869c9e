/*
 * Connects the views of a child-create screen layout to fields of a SmartChildCreateActivity and
 * wires up its delete button. The constructor looks up each view by id under the given source
 * view, casts it to the field's type and stores it on the target. The delete view also gets a
 * click listener that calls the target's onViewClicked. unbind reverses this: it clears every
 * field it set, detaches the listener and forgets the target, and it may be called only once after
 * the constructor.
 */
package com.zenvanix.app.ui;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.brinovex.core.sdk.uikit.wheel.WheelTimePicker;
import com.flyco.roundview.RoundTextView;
import com.zenvanix.app.R;

public class SmartChildCreateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SmartChildCreateActivity target;

  /**
   * Delete view kept only so that unbind can remove its click listener after the target's field
   * has been cleared.
   */
  private View smartChildCreateDeleteView;

  @UiThread
  public SmartChildCreateActivity_ViewBinding(final SmartChildCreateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: if the id is missing under source or the view is not of the named
    // class, the Utils call throws, and the quoted text names the field in that message.
    target.mSmartChildCreateOpenCloseRgb = Utils.findRequiredViewAsType(source, R.id.smart_child_create_open_close_rgb, "field 'mSmartChildCreateOpenCloseRgb'", RadioGroup.class);
    target.mSmartChildCreateRepeatContent = Utils.findRequiredViewAsType(source, R.id.smart_child_create_repeat_content, "field 'mSmartChildCreateRepeatContent'", TextView.class);
    target.mSmartChildCreateApplyToList = Utils.findRequiredViewAsType(source, R.id.smart_child_create_apply_to_list, "field 'mSmartChildCreateApplyToList'", RecyclerView.class);
    // Found as a plain View first because it has two uses, a typed field and a click target, so
    // the same instance is cast, remembered and given a listener.
    view = Utils.findRequiredView(source, R.id.smart_child_create_delete, "field 'mSmartChildCreateDelete' and method 'onViewClicked'");
    target.mSmartChildCreateDelete = Utils.castView(view, R.id.smart_child_create_delete, "field 'mSmartChildCreateDelete'", RoundTextView.class);
    smartChildCreateDeleteView = view;
    // The debouncing listener drops any click that arrives before it has re-enabled itself, so
    // taps that land together reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Seven check boxes, one for each weekday from Sunday to Saturday, each bound separately.
    target.mSmartChildCreateRepeatSundayRb = Utils.findRequiredViewAsType(source, R.id.smart_child_create_repeat_sunday_rb, "field 'mSmartChildCreateRepeatSundayRb'", AppCompatCheckBox.class);
    target.mSmartChildCreateRepeatMondayRb = Utils.findRequiredViewAsType(source, R.id.smart_child_create_repeat_monday_rb, "field 'mSmartChildCreateRepeatMondayRb'", AppCompatCheckBox.class);
    target.mSmartChildCreateRepeatTuesdayRb = Utils.findRequiredViewAsType(source, R.id.smart_child_create_repeat_tuesday_rb, "field 'mSmartChildCreateRepeatTuesdayRb'", AppCompatCheckBox.class);
    target.mSmartChildCreateRepeatWednesdayRb = Utils.findRequiredViewAsType(source, R.id.smart_child_create_repeat_wednesday_rb, "field 'mSmartChildCreateRepeatWednesdayRb'", AppCompatCheckBox.class);
    target.mSmartChildCreateRepeatThursdayRb = Utils.findRequiredViewAsType(source, R.id.smart_child_create_repeat_thursday_rb, "field 'mSmartChildCreateRepeatThursdayRb'", AppCompatCheckBox.class);
    target.mSmartChildCreateRepeatFridayRb = Utils.findRequiredViewAsType(source, R.id.smart_child_create_repeat_friday_rb, "field 'mSmartChildCreateRepeatFridayRb'", AppCompatCheckBox.class);
    target.mSmartChildCreateRepeatSaturdayRb = Utils.findRequiredViewAsType(source, R.id.smart_child_create_repeat_saturday_rb, "field 'mSmartChildCreateRepeatSaturdayRb'", AppCompatCheckBox.class);
    target.mSmartChildCreateTimeContainer = Utils.findRequiredViewAsType(source, R.id.smart_child_create_time_container, "field 'mSmartChildCreateTimeContainer'", CardView.class);
    target.mSmartChildCreateRepeatContainer = Utils.findRequiredViewAsType(source, R.id.smart_child_create_repeat_container, "field 'mSmartChildCreateRepeatContainer'", CardView.class);
    target.mSmartChildCreateDatePicker = Utils.findRequiredViewAsType(source, R.id.smart_child_create_date_picker, "field 'mSmartChildCreateDatePicker'", WheelDatePicker.class);
    target.mSmartChildCreateTimePicker = Utils.findRequiredViewAsType(source, R.id.smart_child_create_time_picker, "field 'mSmartChildCreateTimePicker'", WheelTimePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartChildCreateActivity target = this.target;
    // Calling unbind twice fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer references these views; any activity code that
    // runs later must expect null.
    target.mSmartChildCreateOpenCloseRgb = null;
    target.mSmartChildCreateRepeatContent = null;
    target.mSmartChildCreateApplyToList = null;
    target.mSmartChildCreateDelete = null;
    target.mSmartChildCreateRepeatSundayRb = null;
    target.mSmartChildCreateRepeatMondayRb = null;
    target.mSmartChildCreateRepeatTuesdayRb = null;
    target.mSmartChildCreateRepeatWednesdayRb = null;
    target.mSmartChildCreateRepeatThursdayRb = null;
    target.mSmartChildCreateRepeatFridayRb = null;
    target.mSmartChildCreateRepeatSaturdayRb = null;
    target.mSmartChildCreateTimeContainer = null;
    target.mSmartChildCreateRepeatContainer = null;
    target.mSmartChildCreateDatePicker = null;
    target.mSmartChildCreateTimePicker = null;

    // Without this, the delete view would keep a listener that calls back into the activity.
    smartChildCreateDeleteView.setOnClickListener(null);
    smartChildCreateDeleteView = null;
  }
}
