/*
 * Binds the warning-list fragment's RecyclerView and refresh layout fields to views found by id in
 * the inflated layout. The constructor sets both fields. unbind nulls both fields and the target,
 * and a second call throws.
 */
package com.zenvanix.app.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WarningListFragment_ViewBinding implements Unbinder {
  private WarningListFragment target;

  @UiThread
  public WarningListFragment_ViewBinding(WarningListFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it; the quoted field name goes into
    // the error raised when the view is missing or of another type.
    target.mSingleList = Utils.findRequiredViewAsType(source, R.id.single_list, "field 'mSingleList'", RecyclerView.class);
    target.mSingleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.single_refresh_layout, "field 'mSingleRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningListFragment target = this.target;
    // The null target left by an earlier unbind makes this call throw instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingleList = null;
    target.mSingleRefreshLayout = null;
  }
}
