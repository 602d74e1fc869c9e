/*
 * Binds the case list and its refresh layout into SmartDetailActivity's fields and, on the single
 * allowed unbind, sets both back to null; no click listeners are attached.
 */
package com.zenvanix.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartDetailActivity_ViewBinding implements Unbinder {
  private SmartDetailActivity target;

  @UiThread
  public SmartDetailActivity_ViewBinding(SmartDetailActivity target, View source) {
    this.target = target;

    target.mSingleList = Utils.findRequiredViewAsType(source, R.id.single_list, "field 'mSingleList'", RecyclerView.class);
    target.mSingleRefreshLayout = Utils.findRequiredViewAsType(source, R.id.single_refresh_layout, "field 'mSingleRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingleList = null;
    // Once these are nulled, any activity callbacks that still arrive must check these fields, as
    // its request handlers do for the refresh layout.
    target.mSingleRefreshLayout = null;
  }
}
