/*
 * Binds MineFragment to its layout: the username text view goes into the fragment's field, and
 * seven clickable rows each get a debouncing listener that calls the matching fragment method.
 * Each row view is also kept here so unbind can detach its listener after the fragment's field has
 * been cleared. Unbind clears everything and throws if it is called a second time.
 */
package com.zenvanix.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null after unbind, which is what makes a second unbind throw.
   */
  private MineFragment target;

  private View mineInfoContainer;

  private View mineFeedbackContainer;

  private View mineSettingContainer;

  private View mineDeviceManagerContainer;

  private View mineStationContainer;

  private View mineSignOut;

  private View mineAboutContainer;

  /**
   * Must run on the UI thread. Each required lookup throws an exception naming the field or method
   * when its id is missing, so a layout lacking any of the eight ids fails here.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mMineUserName = Utils.findRequiredViewAsType(source, R.id.mine_username, "field 'mMineUserName'", TextView.class);
    // The sign-out row calls the fragment's onViewClicked, which clears the session caches and
    // navigates away.
    view = Utils.findRequiredView(source, R.id.mine_sign_out, "method 'onViewClicked'");
    mineSignOut = view;
    // The debouncing listener drops a rapid second tap, so sign-out runs once even on a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_info_container, "method 'onMMineInfoContainerClicked'");
    mineInfoContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMMineInfoContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_station_container, "method 'onMMineStationContainerClicked'");
    mineStationContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMMineStationContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_device_manager_container, "method 'onMMineDeviceManagerContainerClicked'");
    mineDeviceManagerContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMMineDeviceManagerContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_feedback_container, "method 'onMMineFeedbackContainerClicked'");
    mineFeedbackContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMMineFeedbackContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_about_container, "method 'onMMineAboutContainerClicked'");
    mineAboutContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMMineAboutContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting_container, "method 'onMMineSettingContainerClicked'");
    mineSettingContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMMineSettingContainerClicked();
      }
    });
  }

  /**
   * Takes and clears target first, then clears the fragment's field and each row's listener,
   * leaving no view holding a listener that calls the fragment. Any override must call this
   * version.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMineUserName = null;

    // Every row field is set by the constructor and cleared only here, so each
    // setOnClickListener(null) relies on a completed bind.
    mineSignOut.setOnClickListener(null);
    mineSignOut = null;
    mineInfoContainer.setOnClickListener(null);
    mineInfoContainer = null;
    mineStationContainer.setOnClickListener(null);
    mineStationContainer = null;
    mineDeviceManagerContainer.setOnClickListener(null);
    mineDeviceManagerContainer = null;
    mineFeedbackContainer.setOnClickListener(null);
    mineFeedbackContainer = null;
    mineAboutContainer.setOnClickListener(null);
    mineAboutContainer = null;
    mineSettingContainer.setOnClickListener(null);
    mineSettingContainer = null;
  }
}
