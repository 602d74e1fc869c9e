/*
 * Connects a TimerAddActivity to its layout. The constructor finds each required view by id,
 * stores typed references in the activity's fields, and wires six clickable views to the
 * activity's click handlers through debouncing listeners. The views that carry listeners are also
 * kept here so that unbind can detach them. unbind must run only once; it sets the activity's
 * fields back to null.
 */
package com.zenvanix.app.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class TimerAddActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets this to null, which is how a second
   * unbind call is detected.
   */
  private TimerAddActivity target;

  /**
   * Each of these six fields holds a view that got a click listener in the constructor, so that
   * unbind can remove it. The switch container and save view are kept only here, never in an
   * activity field.
   */
  private View categoryContainerView;

  private View timeContainerView;

  private View repeatContainerView;

  private View statusContainerView;

  private View switchContainerView;

  private View saveView;

  /**
   * Must run on the UI thread, with source being the root that contains every id used below.
   * findRequiredView and findRequiredViewAsType throw when an id is missing or has the wrong type,
   * and the error names the quoted field or method. So a layout change that drops or retypes one
   * of these views fails at bind time.
   */
  @UiThread
  public TimerAddActivity_ViewBinding(final TimerAddActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is looked up once as a plain View, then cast for
    // the activity field and also stored for unbinding.
    View view;
    target.mTimerAddCategory = Utils.findRequiredViewAsType(source, R.id.timer_add_category, "field 'mTimerAddCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timer_add_category_container, "field 'mTimerAddCategoryContainer' and method 'onMTimerAddCategoryContainerClicked'");
    target.mTimerAddCategoryContainer = Utils.castView(view, R.id.timer_add_category_container, "field 'mTimerAddCategoryContainer'", LinearLayout.class);
    categoryContainerView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls the handler once. The clicked view passed to doClick is
    // not forwarded, because the handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTimerAddCategoryContainerClicked();
      }
    });
    target.mTimerAddTime = Utils.findRequiredViewAsType(source, R.id.timer_add_time, "field 'mTimerAddTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timer_add_time_container, "field 'mTimerAddTimeContainer' and method 'onMTimerAddTimeContainerClicked'");
    target.mTimerAddTimeContainer = Utils.castView(view, R.id.timer_add_time_container, "field 'mTimerAddTimeContainer'", LinearLayout.class);
    timeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTimerAddTimeContainerClicked();
      }
    });
    target.mTimerAddRepeat = Utils.findRequiredViewAsType(source, R.id.timer_add_repeat, "field 'mTimerAddRepeat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timer_add_repeat_container, "field 'mTimerAddRepeatContainer' and method 'onMTimerAddRepeatContainerClicked'");
    target.mTimerAddRepeatContainer = Utils.castView(view, R.id.timer_add_repeat_container, "field 'mTimerAddRepeatContainer'", LinearLayout.class);
    repeatContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTimerAddRepeatContainerClicked();
      }
    });
    // The divider is bound as a plain View, with no type check and no listener.
    target.mTimerAddRepeatDivider = Utils.findRequiredView(source, R.id.timer_add_repeat_divider, "field 'mTimerAddRepeatDivider'");
    target.mTimerAddStatus = Utils.findRequiredViewAsType(source, R.id.timer_add_status, "field 'mTimerAddStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.timer_add_status_container, "field 'mTimerAddStatusContainer' and method 'onMTimerAddStatusContainerClicked'");
    target.mTimerAddStatusContainer = Utils.castView(view, R.id.timer_add_status_container, "field 'mTimerAddStatusContainer'", LinearLayout.class);
    statusContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTimerAddStatusContainerClicked();
      }
    });
    target.mTimerAddSwitch = Utils.findRequiredViewAsType(source, R.id.timer_add_switch, "field 'mTimerAddSwitch'", TextView.class);
    // Only a listener is needed here, so the view is neither cast nor assigned to the activity.
    // The same holds for the save view below.
    view = Utils.findRequiredView(source, R.id.timer_add_switch_container, "method 'onMTimerAddSwitchContainerClicked'");
    switchContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTimerAddSwitchContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_add_save, "method 'onMTimerAddSaveClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTimerAddSaveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any field is cleared, so any later call hits the guard above.
    this.target = null;

    target.mTimerAddCategory = null;
    target.mTimerAddCategoryContainer = null;
    target.mTimerAddTime = null;
    target.mTimerAddTimeContainer = null;
    target.mTimerAddRepeat = null;
    target.mTimerAddRepeatContainer = null;
    target.mTimerAddRepeatDivider = null;
    target.mTimerAddStatus = null;
    target.mTimerAddStatusContainer = null;
    target.mTimerAddSwitch = null;

    // Each listener is removed before its reference is dropped, so these views stop calling into
    // the activity if they outlive this binding.
    categoryContainerView.setOnClickListener(null);
    categoryContainerView = null;
    timeContainerView.setOnClickListener(null);
    timeContainerView = null;
    repeatContainerView.setOnClickListener(null);
    repeatContainerView = null;
    statusContainerView.setOnClickListener(null);
    statusContainerView = null;
    switchContainerView.setOnClickListener(null);
    switchContainerView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
