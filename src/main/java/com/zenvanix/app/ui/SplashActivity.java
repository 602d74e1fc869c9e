/*
 * Startup screen that waits two seconds, then opens the home screen if user info is cached or the
 * sign-in screen otherwise, and closes itself once navigation arrives.
 */
package com.zenvanix.app.ui;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.utils.UserInfoCache;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

@Route(path = "/ui/splash")
public class SplashActivity extends AActivity {

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.8f)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        // The timer's disposable goes to addDisposable; the cached-user check runs when the timer
        // fires, not when the screen opens.
        addDisposable(Observable.timer(2L, TimeUnit.SECONDS).doOnNext(tick -> ARouter.getInstance().build(UserInfoCache.getInstance().hasUserInfo() ? "/ui/home" : "/ui/sign_in")
                .navigation(SplashActivity.this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // Finishing only on arrival keeps the splash screen if routing fails, and
                        // once it is gone, Back does not return to it.
                        finish();
                    }
                })).subscribe());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {

    }
}
