package com.zenvanix.app.ui.fragment;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Screen for the /ui/forget_password route, holding one account field and a submit button.
 */
@Route(path = "/ui/forget_password")
public class ForgetPasswordFragment extends AFragment {

    @BindView(R.id.forget_password_account_edit)
    EditText mForgetPasswordAccountEdit;

    @Override
    protected void initView() {
        addDisposable(Observable.timer(500, TimeUnit.MICROSECONDS)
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

    /**
     * Returns false, and lazyLoad below is empty, so this screen fetches nothing either way.
     */
    @Override
    protected boolean shouldLazyLoad() {
        return false;
    }

    @Override
    protected void lazyLoad() {
    }

    @OnClick(R.id.forget_password_submit_button)
    public void onViewClicked() {
    }
}
