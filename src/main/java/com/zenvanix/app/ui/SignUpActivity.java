/*
 * Drives a sign-up screen: it checks the mobile number, verification code and two password entries
 * typed by the user, asks DataRepository for a verification code or a registration, and reports
 * each result with a toast. Both network calls go through a BaseObserver that is handed to
 * addDisposable before the request is subscribed. A successful code request starts a
 * once-per-second interval that rewrites and locks the code button; that interval lives in
 * countDownDisposable, which cancelCountDown disposes before a new one starts and again in
 * onDestroy. A successful registration, or arrival at the sign-in route, closes this screen.
 */
package com.zenvanix.app.ui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.ATActivity;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.response.BaseResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

@Route(path = "/ui/sign_up")
public class SignUpActivity extends ATActivity {

    @BindView(R.id.sign_up_account_edit)
    EditText mSignUpAccountEdit;
    @BindView(R.id.sign_up_password_edit)
    EditText mSignUpPasswordEdit;
    @BindView(R.id.sign_up_password_confirm_edit)
    EditText mSignUpPasswordConfirmEdit;
    @BindView(R.id.sign_up_verification_code_edit)
    EditText mSignUpVerificationCodeEdit;
    @BindView(R.id.sign_up_verification_code_get)
    TextView mSignUpVerificationCodeGet;
    @BindView(R.id.sign_up_verification_code_container)
    LinearLayout mSignUpVerificationCodeContainer;

    /**
     * Holds the running countdown started in onGetVerificationCode. It is never passed to
     * addDisposable, so cancelCountDown is the only place that disposes it.
     */
    private Disposable countDownDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar_place_holder)
                .transparentStatusBar()
                .navigationBarEnable(false)
                .init();
        setTitle("");
        titleBar.hideLeftButton();
        titleBar.hideRightButton();
        //延迟弹出
        addDisposable(Observable.timer(500L, TimeUnit.MILLISECONDS)
                .doOnNext(tick -> {
                    // Runs once, when the 500 ms timer fires, so the soft keyboard opens on the
                    // account field shortly after the view is set up.
                    KeyboardUtils.showSoftInput(mSignUpAccountEdit);
                })
                .subscribe());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is kept out of addDisposable, so it is disposed here; otherwise the
        // interval would keep writing to the code button after the screen is gone.
        cancelCountDown();
    }

    @OnClick(R.id.sign_up_submit_button)
    public void onViewClicked() {
        // Checks run in a fixed order and stop at the first failure with one toast: account empty,
        // account not a mobile number, code empty, password empty, confirmation empty, the two
        // passwords differ, password shorter than 6. Every value is trimmed first, so "  abc123 "
        // counts as the 6-character "abc123".
        String accountText = mSignUpAccountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(accountText)) {
            ToastUtils.showShort(R.string.tips_mobile_must_not_be_null);
            return;
        }
        if (!RegexUtils.isMobileSimple(accountText)) {
            ToastUtils.showShort(R.string.tips_mobile_not_valid);
            return;
        }
        String verifyCodeText = mSignUpVerificationCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCodeText)) {
            ToastUtils.showShort(R.string.tips_verify_code_must_not_be_null);
            return;
        }
        String passwordText = mSignUpPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(passwordText)) {
            ToastUtils.showShort(R.string.tips_password_must_not_be_null);
            return;
        }
        String passwordConfirmText = mSignUpPasswordConfirmEdit.getText().toString().trim();
        if (TextUtils.isEmpty(passwordConfirmText)) {
            ToastUtils.showShort(R.string.tips_password_must_not_be_null);
            return;
        }
        if (!passwordText.equals(passwordConfirmText)) {
            ToastUtils.showShort(R.string.tips_password_not_equal);
            return;
        }
        // Length is tested only after equality, so "12345" typed twice reaches this check and is
        // rejected, while "12345" against "1234" gets the mismatch toast instead.
        if (passwordText.length() < 6) {
            ToastUtils.showShort(R.string.tips_password_must_at_least_6);
            return;
        }
        BaseObserver signUpObserver = new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                ToastUtils.showLong(R.string.tips_success);
                // Only a successful response closes the screen; onFailure just shows the error,
                // leaving the form filled so the user can try again.
                finish();
            }

            @Override
            protected void onFailure(String error) {
                ToastUtils.showLong(error);
            }
        };
        addDisposable(signUpObserver);
        JsonObject jsonObject = new JsonObject();
        // The same trimmed account text fills both mobile and username, so the mobile number
        // doubles as the user name.
        jsonObject.addProperty("mobile", mSignUpAccountEdit.getText().toString().trim());
        jsonObject.addProperty("username", mSignUpAccountEdit.getText().toString().trim());
        jsonObject.addProperty("password", mSignUpPasswordEdit.getText().toString().trim());
        jsonObject.addProperty("validCode", mSignUpVerificationCodeEdit.getText().toString().trim());
        DataRepository.getInstance()
                .register(jsonObject.toString())
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(signUpObserver);
    }

    @OnClick(R.id.sign_up_verification_code_get)
    public void onGetVerificationCode() {
        String accountText = mSignUpAccountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(accountText)) {
            ToastUtils.showShort(R.string.tips_mobile_must_not_be_null);
            return;
        }
        if (!RegexUtils.isMobileSimple(accountText)) {
            ToastUtils.showShort(R.string.tips_mobile_not_valid);
            return;
        }
        // Focus moves to the code field before the request is sent, so the user can type the code
        // while waiting for it.
        mSignUpVerificationCodeEdit.requestFocus();
        BaseObserver verificationCodeObserver = new BaseObserver<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // The button is locked only after the server accepts the request; on failure only
                // a toast is shown and the button stays clickable.
                mSignUpVerificationCodeGet.setEnabled(false);
                // Disposes any earlier countdown first, so two intervals never write to the button
                // at the same time.
                cancelCountDown();
                countDownDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                        .compose(RxSchedulers.getComputationTransformer())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long tick) throws Exception {
                                // The label shows 60 - tick as the seconds left, e.g. tick 15
                                // shows "45". From 60 on, the default text comes back, and the
                                // button is enabled only once the tick is past 60.
                                mSignUpVerificationCodeGet.setEnabled(tick > 60);
                                if (tick < 60) {
                                    mSignUpVerificationCodeGet.setText(
                                            String.format(getResources().getString(R.string.place_holder_get_verification_code),
                                                    String.valueOf(60 - tick)));
                                } else {
                                    mSignUpVerificationCodeGet.setText(getResources().getString(R.string.button_get_verification_code));
                                }
                            }
                        });
            }

            @Override
            protected void onFailure(String error) {
                ToastUtils.showLong(error);
            }
        };
        addDisposable(verificationCodeObserver);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mSignUpAccountEdit.getText().toString().trim());
        DataRepository.getInstance()
                .getVerificationCode(jsonObject.toString())
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(verificationCodeObserver);
    }

    @OnClick(R.id.sign_up_sign_in_button)
    public void goSignIN() {
        ARouter.getInstance()
                .build("/ui/sign_in")
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // finish runs only in onArrival, so if the sign-in route cannot be
                        // reached, this screen stays open.
                        finish();
                    }
                });
    }

    private void cancelCountDown() {
        // The field is nulled only when the disposable was still live; an already disposed
        // reference is left in place, which is harmless because the next call checks isDisposed
        // again.
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }
    }
}
