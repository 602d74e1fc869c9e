/*
 * Binds SaveElectricBoxFragment to its layout: the three input fields go into the fragment's
 * fields, and the save and discover buttons get debouncing listeners that call the fragment's
 * click methods. The button views are kept here so unbind can detach their listeners, and unbind
 * clears all of it, throwing if it is called twice.
 */
package com.zenvanix.app.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class SaveElectricBoxFragment_ViewBinding implements Unbinder {
  private SaveElectricBoxFragment target;

  private View saveElectricBoxSave;

  private View saveElectricBoxDiscover;

  /**
   * Must run on the UI thread; each required lookup throws, naming the field or method, when its
   * id is missing from source or has the wrong view class. The save button's debouncing listener
   * keeps a quick double tap from starting two login requests.
   */
  @UiThread
  public SaveElectricBoxFragment_ViewBinding(final SaveElectricBoxFragment target, View source) {
    this.target = target;

    View view;
    target.mSaveElectricBoxMac = Utils.findRequiredViewAsType(source, R.id.save_electric_box_mac, "field 'mSaveElectricBoxMac'", EditText.class);
    target.mSaveElectricBoxName = Utils.findRequiredViewAsType(source, R.id.save_electric_box_name, "field 'mSaveElectricBoxName'", EditText.class);
    target.mSaveElectricBoxPassword = Utils.findRequiredViewAsType(source, R.id.save_electric_box_password, "field 'mSaveElectricBoxPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_electric_box_save, "method 'onMSaveElectricBoxSaveClicked'");
    saveElectricBoxSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSaveElectricBoxSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_electric_box_discover, "method 'onMSaveElectricBoxDiscoverClicked'");
    saveElectricBoxDiscover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMSaveElectricBoxDiscoverClicked();
      }
    });
  }

  /**
   * Clears target first so a repeat call fails at the null check, then nulls the three input
   * fields and removes both button listeners. Any override must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    SaveElectricBoxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSaveElectricBoxMac = null;
    target.mSaveElectricBoxName = null;
    target.mSaveElectricBoxPassword = null;

    saveElectricBoxSave.setOnClickListener(null);
    saveElectricBoxSave = null;
    saveElectricBoxDiscover.setOnClickListener(null);
    saveElectricBoxDiscover = null;
  }
}
