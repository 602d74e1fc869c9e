/*
 * Looks up the edit_input view as an AppCompatEditText, stores it in EditInputActivity's
 * mEditInput, and clears that field on unbind.
 */
package com.zenvanix.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class EditInputActivity_ViewBinding implements Unbinder {
  private EditInputActivity target;

  @UiThread
  public EditInputActivity_ViewBinding(EditInputActivity target, View source) {
    this.target = target;

    target.mEditInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'mEditInput'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInputActivity target = this.target;
    // Unbinding twice throws IllegalStateException, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditInput = null;
  }
}
