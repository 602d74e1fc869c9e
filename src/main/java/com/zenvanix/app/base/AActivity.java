/*
 * Abstract base for activities with a title bar, a loading dialog, RxJava cleanup and per-app
 * locale. onCreate turns on the immersive status bar. beforeInit looks up and binds the title bar.
 * onPostCreate and onTitleChanged keep the bar's text in step with the activity title. The dialog
 * and the disposable container are created lazily on first use and released in onDestroy.
 */
package com.zenvanix.app.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brinovex.core.sdk.locale.LanguageManager;
import com.brinovex.core.sdk.uiframework.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.widgets.LoadingDialog;
import com.zenvanix.app.widgets.TitleBar;

import io.reactivex.disposables.Disposable;

/**
 * Activity基类
 */
public abstract class AActivity extends BaseActivity {
	protected LoadingDialog loadingDialog; // 加载对话框
	protected io.reactivex.disposables.CompositeDisposable disposables; // RxJava清理容器
	protected TitleBar titleBar; // 标题栏

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置沉浸式状态栏
		ImmersionBar.with(this).init();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the activity's own teardown, so it is not left showing
		// over a finished activity.
		dismissLoading();
		super.onDestroy();
		ImmersionBar.destroy(this, null);
		clearDisposables();
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Any title set while titleBar was still null was skipped by onTitleChanged. Calling it
		// again here pushes the current title onto the bar.
		if (!isChild()) {
			// 当标题改变时, 相应改变标题栏上的文字, 只对非子Activity生效
			onTitleChanged(getTitle(), getTitleColor());
		}
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (titleBar != null) {
			titleBar.setTitle(title);
		}
	}

	@Override
	protected void beforeInit() {
		super.beforeInit();

		// When hasTitleBar returns false, or the layout has no R.id.title_bar, titleBar stays
		// null. Binding and title updates are then skipped.
		if (hasTitleBar()) {
			titleBar = findViewById(R.id.title_bar);
		}

		if (isTitleBarBindable() && titleBar != null) {
			titleBar.bindBackButton(this);
		}
	}

	// 显示加载对话框
	protected void showLoading() {
		// Both showLoading overloads share and reuse one dialog, created on first call.
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
	}

	// 显示加载对话框
	protected void showLoading(String tips) {
		if (loadingDialog == null)
			loadingDialog = new LoadingDialog(this);
		loadingDialog.showWithTips(tips);
	}

	// 隐藏加载对话框
	protected void dismissLoading() {
		// Safe to call when the dialog was never created or is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	// 添加RxJava的Disposable
	protected void addDisposable(Disposable disposable) {
		// 使用默认清理容器
		if (disposables == null)
			disposables = new io.reactivex.disposables.CompositeDisposable();
		disposables.add(disposable);
	}

	// 清空RxJava的Disposable
	protected void clearDisposables() {
		// 使用默认清理容器
		if (disposables != null) {
			disposables.dispose();
			// Nulling the field makes a later addDisposable build a fresh container. A disposed
			// CompositeDisposable would immediately dispose anything added to it.
			disposables = null;
		}
	}

	/**
	 * 国际化
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		// The context is wrapped by LanguageManager so that this activity's resources use the
		// app's chosen locale.
		super.attachBaseContext(LanguageManager.wrap(newBase));
	}

	// 注册控制
	@Override
	protected boolean useEventBus() {
		return false;
	}

	// 是否有标题栏
	protected boolean hasTitleBar() {
		// Subclasses without a title bar override this to return false.
		return true;
	}

	// 标题栏是否绑定返回功能
	protected boolean isTitleBarBindable() {
		return true;
	}
}
