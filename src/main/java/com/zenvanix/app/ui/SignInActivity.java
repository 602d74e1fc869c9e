/*
 * Signs a user in with a phone-number account and a password. Both are checked on the device first
 * and then sent to DataRepository.fetchUserInfo. On success it saves the returned UserInfo, builds
 * and saves a TokenInfo from the user's token and expiry, then routes to the home screen and
 * finishes itself once that screen is reached. Failures show the server message as a long toast.
 * Other buttons route to sign-up and forgot-password, and the keyboard opens for the account field
 * half a second after the view is built.
 */
package com.zenvanix.app.ui;

import android.text.TextUtils;
import android.widget.EditText;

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
import com.zenvanix.app.data.model.TokenInfo;
import com.zenvanix.app.data.model.UserInfo;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.utils.TokenCache;
import com.zenvanix.app.utils.UserInfoCache;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

@Route(path = "/ui/sign_in")
public class SignInActivity extends ATActivity {
    @BindView(R.id.sign_in_account_edit)
    EditText mSignInAccountEdit;
    @BindView(R.id.sign_in_password_edit)
    EditText mSignInPasswordEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar_place_holder)
                .transparentStatusBar()
                .navigationBarEnable(false)
                .init();

        // The title is blank, and the back button and bottom divider are hidden, which leaves a
        // bare bar over the transparent status bar.
        setTitle("");
        titleBar.hideBackButton();
        titleBar.hideBottomLine();

        // Shows the keyboard for the account field after a short delay
        addDisposable(Observable.timer(500L, TimeUnit.MILLISECONDS)
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onTick((Long) o);
                    }

                    public void onTick(Long tick) throws Exception {
                        KeyboardUtils.showSoftInput(mSignInAccountEdit);
                    }
                })
                .subscribe());
    }

    @Override
    protected void initData() {

    }

    /**
     * Checks run in order: account empty, then account not matching RegexUtils.isMobileSimple,
     * then password empty. Each failure shows its own toast and returns. For example, "abc" passes
     * the empty check but fails the phone-number check.
     */
    @OnClick(R.id.sign_in_submit_button)
    public void onMSignInSubmitButtonClicked() {
        String account = mSignInAccountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort(R.string.tips_mobile_must_not_be_null);
            return;
        }
        if (!RegexUtils.isMobileSimple(account)) {
            ToastUtils.showShort(R.string.tips_mobile_not_valid);
            return;
        }

        String password = mSignInPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(R.string.tips_password_must_not_be_null);
            return;
        }

        BaseObserver<UserInfo> observer = new BaseObserver<UserInfo>() {
            @Override
            public void onNext(UserInfo userInfo) {
                handleSuccess(userInfo);
            }

            @Override
            protected void onFailure(String message) {
                ToastUtils.showLong(message);
            }

            // The user object carries both profile data and session data. The token and expire
            // fields are copied into a separate TokenInfo so that TokenCache stores them on their
            // own.
            public void handleSuccess(UserInfo user) {
                UserInfoCache.getInstance().saveUserInfo(user);
                TokenInfo token = new TokenInfo();
                token.expire = user.expire;
                token.token = user.token;
                TokenCache.getInstance().saveToken(token);

                // The sign-in screen is finished only in onArrival, once the home route has been
                // reached, so back from home does not return here. If navigation fails, the screen
                // stays open.
                ARouter.getInstance().build("/ui/home").navigation(SignInActivity.this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        SignInActivity.this.finish();
                    }
                });
            }
        };
        addDisposable(observer);

        JsonObject params = new JsonObject();
        // The account and password are read again from the fields and trimmed, and sent under the
        // keys username and password.
        params.addProperty("username", mSignInAccountEdit.getText().toString().trim());
        params.addProperty("password", mSignInPasswordEdit.getText().toString().trim());
        DataRepository.getInstance()
                .fetchUserInfo(params.toString())
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    @OnClick(R.id.sign_in_sign_up_button)
    public void onMSignInRegisterButtonClicked() {
        ARouter.getInstance().build("/ui/sign_up").navigation();
    }

    @OnClick(R.id.sign_in_forget_password_button)
    public void onMSignInForgetPasswordButtonClicked() {
        // The forgot-password screen is opened through the shared fragment-container route, with a
        // localized title and a FRAGMENT_ID of 1 passed as extras.
        ARouter.getInstance().build("/ui/fragment_container")
                .withString("TITLE", getString(R.string.button_forget_password))
                .withInt("FRAGMENT_ID", 1)
                .navigation();
    }
}
