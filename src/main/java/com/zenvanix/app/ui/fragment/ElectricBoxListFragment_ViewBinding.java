/*
 * Binds ElectricBoxListFragment's RecyclerView and SmartRefreshLayout by id, failing at
 * construction if either view is missing or has another type. unbind nulls both fields and the
 * stored target. Once the target is null, any further unbind throws IllegalStateException, so each
 * binding is cleared once.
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

public class ElectricBoxListFragment_ViewBinding implements Unbinder {
  private ElectricBoxListFragment target;

  @UiThread
  public ElectricBoxListFragment_ViewBinding(ElectricBoxListFragment target, View source) {
    this.target = target;

    target.mSingleList = Utils.findRequiredViewAsType(source, R.id.single_list, "field 'mSingleList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.single_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricBoxListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingleList = null;
    target.mRefreshLayout = null;
  }
}
