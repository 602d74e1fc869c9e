/*
 * Generated ButterKnife binding for ForgetPasswordFragment. The constructor finds the account
 * field and the submit button in the given view and sends button clicks to onViewClicked; unbind
 * undoes both.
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

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  private ForgetPasswordFragment target;

  private View submitButton;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mForgetPasswordAccountEdit = Utils.findRequiredViewAsType(source, R.id.forget_password_account_edit, "field 'mForgetPasswordAccountEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_password_submit_button, "method 'onViewClicked'");
    submitButton = view;
    // DebouncingOnClickListener drops a further click that comes before the first one has been
    // handled, so a quick double tap starts one reset request.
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
    ForgetPasswordFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForgetPasswordAccountEdit = null;

    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
