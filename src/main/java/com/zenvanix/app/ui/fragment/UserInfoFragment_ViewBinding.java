/*
 * Binds the user-info fragment's three text-view fields to views found by id in the inflated
 * layout. The constructor sets all three fields, and unbind nulls them and the target, so it can
 * run once only.
 */
package com.zenvanix.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  @UiThread
  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to TextView; the quoted field
    // name goes into the error raised when the view is missing or of another type.
    target.mUserInfoAccount = Utils.findRequiredViewAsType(source, R.id.user_info_account, "field 'mUserInfoAccount'", TextView.class);
    target.mUserInfoPhone = Utils.findRequiredViewAsType(source, R.id.user_info_phone, "field 'mUserInfoPhone'", TextView.class);
    target.mUserInfoEmail = Utils.findRequiredViewAsType(source, R.id.user_info_email, "field 'mUserInfoEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserInfoAccount = null;
    target.mUserInfoPhone = null;
    target.mUserInfoEmail = null;
  }
}
