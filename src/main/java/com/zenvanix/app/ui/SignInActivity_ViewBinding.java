/*
 * Assigns SignInActivity's account and password EditText fields by id, and connects three buttons
 * to the activity's click methods through debounced listeners. The button views are kept in fields
 * so unbind can detach their listeners as well as clear the edit-text fields. Missing or mistyped
 * views make the Utils lookups throw, naming the field or method in the error.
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

public class SignInActivity_ViewBinding implements Unbinder {
    private SignInActivity target;

    /**
     * These button views are kept only so unbind can remove the listeners it set on them.
     */
    private View submitButtonView;
    private View signUpButtonView;
    private View forgetPasswordButtonView;

    @UiThread
    public SignInActivity_ViewBinding(SignInActivity target, View source) {
        this.target = target;

        target.mSignInAccountEdit = Utils.findRequiredViewAsType(source, R.id.sign_in_account_edit, "field 'mSignInAccountEdit'", EditText.class);
        target.mSignInPasswordEdit = Utils.findRequiredViewAsType(source, R.id.sign_in_password_edit, "field 'mSignInPasswordEdit'", EditText.class);

        submitButtonView = Utils.findRequiredView(source, R.id.sign_in_submit_button, "method 'onMSignInSubmitButtonClicked'");
        // ButterKnife's DebouncingOnClickListener drops further clicks until its main-thread
        // re-enable runs. That stops a fast double tap from sending two sign-in requests.
        submitButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMSignInSubmitButtonClicked();
            }
        });

        signUpButtonView = Utils.findRequiredView(source, R.id.sign_in_sign_up_button, "method 'onMSignInRegisterButtonClicked'");
        signUpButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMSignInRegisterButtonClicked();
            }
        });

        forgetPasswordButtonView = Utils.findRequiredView(source, R.id.sign_in_forget_password_button, "method 'onMSignInForgetPasswordButtonClicked'");
        forgetPasswordButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMSignInForgetPasswordButtonClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SignInActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are reset, so a second unbind throws instead of
        // running the cleanup again.
        this.target = null;

        target.mSignInAccountEdit = null;
        target.mSignInPasswordEdit = null;

        // Each anonymous listener holds the constructor's target parameter. Removing the listeners
        // drops those references to the activity.
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;

        signUpButtonView.setOnClickListener(null);
        signUpButtonView = null;

        forgetPasswordButtonView.setOnClickListener(null);
        forgetPasswordButtonView = null;
    }
}
