/*
 * Connects AutoLeakActivity to its layout. The constructor looks up the switch and three text
 * views into the activity's fields and puts debounced click listeners on four containers, each
 * calling its matching handler. The container views are kept in fields so unbind can detach those
 * listeners. unbind clears every field and listener once; a second call throws
 * IllegalStateException.
 */
package com.zenvanix.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class AutoLeakActivity_ViewBinding implements Unbinder {
  private AutoLeakActivity target;

  private View viewDateContainer;

  private View viewTimeContainer;

  private View viewManualCheck;

  private View viewSwitchContainer;

  @UiThread
  public AutoLeakActivity_ViewBinding(final AutoLeakActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup names the field or method it serves in its message, so a missing id in
    // the layout is reported against that member.
    target.mAutoLeakAutoCheckSwitch = Utils.findRequiredViewAsType(source, R.id.auto_leak_auto_check_switch, "field 'mAutoLeakAutoCheckSwitch'", SwitchCompat.class);
    target.mAutoLeakAutoCheckDate = Utils.findRequiredViewAsType(source, R.id.auto_leak_auto_check_date, "field 'mAutoLeakAutoCheckDate'", TextView.class);
    target.mAutoLeakAutoCheckTime = Utils.findRequiredViewAsType(source, R.id.auto_leak_auto_check_time, "field 'mAutoLeakAutoCheckTime'", TextView.class);
    target.mAutoLeakLastCheckDate = Utils.findRequiredViewAsType(source, R.id.auto_leak_last_check_date, "field 'mAutoLeakLastCheckDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auto_leak_auto_check_date_container, "method 'onMAutoLeakAutoCheckDateContainerClicked'");
    viewDateContainer = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a fast double tap runs a handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAutoLeakAutoCheckDateContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_leak_auto_check_time_container, "method 'onMAutoLeakAutoCheckTimeContainerClicked'");
    viewTimeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAutoLeakAutoCheckTimeContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_leak_manual_check, "method 'onMAutoLeakManualCheckClicked'");
    viewManualCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAutoLeakManualCheckClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_leak_auto_check_switch_container, "method 'onMAutoLeakAutoCheckSwitchContainerClicked'");
    viewSwitchContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMAutoLeakAutoCheckSwitchContainerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoLeakActivity target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind fails at once
    // instead of touching views that were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoLeakAutoCheckSwitch = null;
    target.mAutoLeakAutoCheckDate = null;
    target.mAutoLeakAutoCheckTime = null;
    target.mAutoLeakLastCheckDate = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    viewDateContainer.setOnClickListener(null);
    viewDateContainer = null;
    viewTimeContainer.setOnClickListener(null);
    viewTimeContainer = null;
    viewManualCheck.setOnClickListener(null);
    viewManualCheck = null;
    viewSwitchContainer.setOnClickListener(null);
    viewSwitchContainer = null;
  }
}
