/*
 * Binds the name field of SmartCreateActivity and routes clicks on the add button to its
 * onViewClicked; unbind clears both and can run only once.
 */
package com.zenvanix.app.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class SmartCreateActivity_ViewBinding implements Unbinder {
  private SmartCreateActivity target;

  private View smartCreateAddView;

  @UiThread
  public SmartCreateActivity_ViewBinding(final SmartCreateActivity target, View source) {
    this.target = target;

    View view;
    target.mSmartCreateName = Utils.findRequiredViewAsType(source, R.id.smart_create_name, "field 'mSmartCreateName'", EditText.class);
    // The add button has no field on the activity, so this kept reference is the only way unbind
    // can reach it to detach the listener.
    view = Utils.findRequiredView(source, R.id.smart_create_add, "method 'onViewClicked'");
    smartCreateAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartCreateName = null;

    smartCreateAddView.setOnClickListener(null);
    smartCreateAddView = null;
  }
}
