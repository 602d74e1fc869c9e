/*
 * Wires SignUpActivity to its layout. The constructor looks up each required view by id, stores it
 * in the activity's bound fields, and attaches debouncing click listeners that call
 * onGetVerificationCode, onViewClicked and goSignIN. The three clickable views are also kept in
 * private fields so unbind can detach their listeners later. unbind may run only once; it clears
 * the target, the activity's view fields and the listeners.
 */
package com.zenvanix.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  private SignUpActivity target;

  private View viewVerificationCodeGet;

  private View viewSubmit;

  private View viewSignIn;

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if an id is missing from the layout or the view has the wrong
    // type, so a layout change that drops one of these ids fails here, at bind time.
    target.mSignUpAccountEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_account_edit, "field 'mSignUpAccountEdit'", EditText.class);
    target.mSignUpPasswordEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_password_edit, "field 'mSignUpPasswordEdit'", EditText.class);
    target.mSignUpPasswordConfirmEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_password_confirm_edit, "field 'mSignUpPasswordConfirmEdit'", EditText.class);
    target.mSignUpVerificationCodeEdit = Utils.findRequiredViewAsType(source, R.id.sign_up_verification_code_edit, "field 'mSignUpVerificationCodeEdit'", EditText.class);
    // This view is both a field and a click target, so it is looked up once as a plain View and
    // then cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.sign_up_verification_code_get, "field 'mSignUpVerificationCodeGet' and method 'onGetVerificationCode'");
    target.mSignUpVerificationCodeGet = Utils.castView(view, R.id.sign_up_verification_code_get, "field 'mSignUpVerificationCodeGet'", TextView.class);
    viewVerificationCodeGet = view;
    // DebouncingOnClickListener drops clicks that arrive right after one it has just handled, so a
    // quick double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetVerificationCode();
      }
    });
    target.mSignUpVerificationCodeContainer = Utils.findRequiredViewAsType(source, R.id.sign_up_verification_code_container, "field 'mSignUpVerificationCodeContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sign_up_submit_button, "method 'onViewClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up_sign_in_button, "method 'goSignIN'");
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSignIN();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // Because target is nulled before anything else, a second unbind throws instead of running
    // against cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignUpAccountEdit = null;
    target.mSignUpPasswordEdit = null;
    target.mSignUpPasswordConfirmEdit = null;
    target.mSignUpVerificationCodeEdit = null;
    target.mSignUpVerificationCodeGet = null;
    target.mSignUpVerificationCodeContainer = null;

    // Removing the listeners releases the anonymous classes that reference the activity, so the
    // views no longer keep it reachable.
    viewVerificationCodeGet.setOnClickListener(null);
    viewVerificationCodeGet = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
  }
}
