/*
 * Sets up process-wide services once the application starts: log tag, crash capture, ARouter,
 * Stetho, the shared OkHttp client, the locale SDK, SmartRefresh texts and a global RxJava error
 * handler. Locale handling spans three methods. attachBaseContext primes LocaleUtils before
 * onCreate runs. initSdk points LanguageManager at LocaleUtils. onConfigurationChanged updates
 * LocaleUtils and then resets LanguageManager.
 */
package com.zenvanix.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.CrashUtils;
import com.brinovex.core.sdk.locale.LanguageManager;
import com.brinovex.core.sdk.okhttp.OkHttpManager;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.zenvanix.app.data.remote.interceptor.TokenInterceptor;
import com.zenvanix.app.utils.LocaleUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Interceptor;

public class App extends Application implements Application.ActivityLifecycleCallbacks {

	@SuppressLint("MissingPermission")
	@Override
	public void onCreate() {
		super.onCreate();

		// Log setup
		LogUtils.getConfig().setGlobalTag("Zenvanix");

		// Hands CrashUtils the app-private files directory as the place for crash output.
		CrashUtils.init(getFilesDir());

		// 注册生命周期回调
		registerActivityLifecycleCallbacks(this);

		// 设置ARouter
		ARouter.init(this);

		// Stetho is started here to pair with the StethoInterceptor added to the client's
		// interceptors below.
		Stetho.initializeWithDefaults(this);

		// 初始化网络执行器
		List<Interceptor> networkInterceptors = new ArrayList<>();
		// The network list stays empty. The second list holds the Stetho interceptor and then the
		// token interceptor, in that order, and is passed as init's second argument.
		List<Interceptor> interceptors = new ArrayList<>();
		interceptors.add(new StethoInterceptor());
		interceptors.add(new TokenInterceptor());
		OkHttpManager.getInstance().init(networkInterceptors, interceptors);

		// 初始化SDK
		initSdk();

		// 初始化Utils
		Utils.init(this);

		// SmartRefresh Layout setup
		ClassicsHeader.REFRESH_HEADER_PULLING =
				getResources().getString(R.string.srl_header_pulling);
		// These texts are static fields, so one assignment covers every header and footer in the
		// process. They are read from resources here and so follow the locale in effect when
		// onCreate runs.
		ClassicsHeader.REFRESH_HEADER_REFRESHING =
				getResources().getString(R.string.srl_header_refreshing);
		ClassicsHeader.REFRESH_HEADER_LOADING =
				getResources().getString(R.string.srl_header_loading);
		ClassicsHeader.REFRESH_HEADER_RELEASE =
				getResources().getString(R.string.srl_header_release);
		ClassicsHeader.REFRESH_HEADER_FINISH =
				getResources().getString(R.string.srl_header_finish);
		ClassicsHeader.REFRESH_HEADER_FAILED =
				getResources().getString(R.string.srl_header_failed);
		ClassicsHeader.REFRESH_HEADER_UPDATE =
				getResources().getString(R.string.srl_header_update);
		ClassicsHeader.REFRESH_HEADER_SECONDARY =
				getResources().getString(R.string.srl_header_secondary);
		ClassicsFooter.REFRESH_FOOTER_PULLING =
				getResources().getString(R.string.srl_footer_pulling);
		ClassicsFooter.REFRESH_FOOTER_RELEASE =
				getResources().getString(R.string.srl_footer_release);
		ClassicsFooter.REFRESH_FOOTER_REFRESHING =
				getResources().getString(R.string.srl_footer_refreshing);
		ClassicsFooter.REFRESH_FOOTER_LOADING =
				getResources().getString(R.string.srl_footer_loading);
		ClassicsFooter.REFRESH_FOOTER_FINISH =
				getResources().getString(R.string.srl_footer_finish);
		ClassicsFooter.REFRESH_FOOTER_FAILED =
				getResources().getString(R.string.srl_footer_failed);
		ClassicsFooter.REFRESH_FOOTER_NOTHING =
				getResources().getString(R.string.srl_footer_nothing);

		// RxJava错误处理: 记录日志
		io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new Consumer() {
			// With a handler installed, RxJava routes errors it cannot deliver here instead of
			// passing them to the thread's uncaught-exception handler, so they are only logged.
			@Override
			public void accept(Object o) throws Exception {
				// The raw Consumer receives Object, so the value is cast back to Throwable before
				// logging.
				logError((Throwable) o);
			}

			public void logError(Throwable throwable) throws Exception {
				// The throwable is logged with its own message as text, and that message may be
				// null.
				LogUtils.e(throwable, throwable.getMessage());
			}
		});
	}

	/**
	 * The provider returns LocaleUtils.getLocale() on every call rather than a captured value, so
	 * later locale changes made through LocaleUtils are seen without registering again.
	 */
	private void initSdk() {
		// 设置国际化
		LanguageManager.setLocaleProvider(new LanguageManager.LocaleProvider() {
			@Override
			public Locale getLocale() {
				return LocaleUtils.getLocale();
			}
		});

		// 初始化
		LanguageManager.init(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Runs before super.attachBaseContext and therefore before onCreate and initSdk, so
		// LocaleUtils already holds a locale when LanguageManager first asks the provider.
		LocaleUtils.initLocale();
		super.attachBaseContext(base);
		// Installed in attachBaseContext so that classes in secondary dex files can be loaded by
		// the setup in onCreate.
		androidx.multidex.MultiDex.install(base);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// LocaleUtils is updated first so that the reset below rebuilds LanguageManager from the
		// new locale.
		LocaleUtils.updateLocale(newConfig);

		// 重置国际化信息
		LanguageManager.reset(getApplicationContext());
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
