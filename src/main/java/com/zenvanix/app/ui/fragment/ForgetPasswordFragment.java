/*
 * A password-reset screen: it reads a mobile number from one field, checks it locally and passes
 * it as a JSON string to the repository's resetPassword call. initView waits half a second and
 * then asks for the soft keyboard on that field. onViewClicked is wired to the submit button by
 * the generated binding and runs both the check and the request. Both subscriptions are handed to
 * addDisposable.
 */
package com.zenvanix.app.ui.fragment;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.google.gson.JsonObject;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.response.BaseResponse;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

@Route(path = "/ui/forget_password")
public class ForgetPasswordFragment extends AFragment {

    @BindView(R.id.forget_password_account_edit)
    EditText mForgetPasswordAccountEdit;

    @Override
    protected void initView() {
        // Observable.timer emits once after 500 ms, and the keyboard request sits in doOnNext, so
        // it is the bare subscribe call at the end that starts the timer.
        addDisposable(Observable.timer(500, TimeUnit.MILLISECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        KeyboardUtils.showSoftInput(mForgetPasswordAccountEdit);
                    }
                }).subscribe());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget_password;
    }

    @Override
    protected boolean shouldLazyLoad() {
        return false;
    }

    @Override
    protected void lazyLoad() {
    }

    /**
     * The number is checked as on sign in; the cloud then sends the account a new password, and
     * the screen closes, back on sign in.
     */
    @OnClick(R.id.forget_password_submit_button)
    public void onViewClicked() {
        // The input is trimmed first, so a field holding only spaces counts as empty and gets the
        // must-not-be-null toast rather than the not-valid one.
        String mobile = mForgetPasswordAccountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort(R.string.tips_mobile_must_not_be_null);
            return;
        }
        // RegexUtils.isMobileSimple checks only the shape of the number; a non-empty value that
        // fails it stops here with the not-valid toast, and no request is sent.
        if (!RegexUtils.isMobileSimple(mobile)) {
            ToastUtils.showShort(R.string.tips_mobile_not_valid);
            return;
        }

        BaseObserver<BaseResponse> observer = new BaseObserver<BaseResponse>() {
            @Override
            protected void onFailure(String message) {
                ToastUtils.showShort(message);
            }

            @Override
            public void onNext(BaseResponse response) {
                ToastUtils.showShort(R.string.tips_success);
                // On success the whole host activity is finished, not just this fragment.
                getActivity().finish();
            }
        };
        addDisposable(observer);

        // The request body is a JSON object with one mobile property, turned into a string before
        // it reaches resetPassword.
        JsonObject params = new JsonObject();
        params.addProperty("mobile", mobile);
        DataRepository.getInstance().resetPassword(params.toString())
                .compose(RxSchedulers.<BaseResponse>getComputationTransformer())
                .subscribe(observer);
    }
}
