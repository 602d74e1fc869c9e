/*
 * Binds the warning fragment's list, refresh layout and device label fields to views found by id
 * in the inflated layout. The constructor sets all three fields. unbind nulls them together with
 * the target, so any use of those fields after unbind sees null.
 */
package com.zenvanix.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WarningFragment_ViewBinding implements Unbinder {
  private WarningFragment target;

  @UiThread
  public WarningFragment_ViewBinding(WarningFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type; the quoted
    // field name goes into the error raised when the view is missing or of another type.
    target.mSingleList = Utils.findRequiredViewAsType(source, R.id.single_list, "field 'mSingleList'", RecyclerView.class);
    target.mSingleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.single_refresh_layout, "field 'mSingleRefreshLayout'", SmartRefreshLayout.class);
    target.mWarningSelectDevice = Utils.findRequiredViewAsType(source, R.id.warning_select_device, "field 'mWarningSelectDevice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningFragment target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingleList = null;
    target.mSingleRefreshLayout = null;
    target.mWarningSelectDevice = null;
  }
}
