/*
 * Sets TimerListActivity's mSingleList to the RecyclerView with id single_list in the given root,
 * and clears it on unbind. The lookup throws if the id is missing or is not a RecyclerView. A
 * second unbind throws IllegalStateException.
 */
package com.zenvanix.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class TimerListActivity_ViewBinding implements Unbinder {
  private TimerListActivity target;

  @UiThread
  public TimerListActivity_ViewBinding(TimerListActivity target, View source) {
    this.target = target;

    target.mSingleList = Utils.findRequiredViewAsType(source, R.id.single_list, "field 'mSingleList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSingleList = null;
  }
}
