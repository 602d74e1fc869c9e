/*
 * Binds WifiListActivity's RecyclerView by the id single_list, failing at construction if that
 * view is missing or has another type. unbind clears the field and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.zenvanix.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class WifiListActivity_ViewBinding implements Unbinder {
  private WifiListActivity target;

  @UiThread
  public WifiListActivity_ViewBinding(WifiListActivity target, View source) {
    this.target = target;

    target.mSingleList = Utils.findRequiredViewAsType(source, R.id.single_list, "field 'mSingleList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingleList = null;
  }
}
