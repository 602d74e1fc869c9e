/*
 * Abstract activity base like AActivity but without a loading dialog or locale wrapping. It turns
 * on the immersive status bar. It finds and binds the title bar in beforeInit and mirrors the
 * activity title onto it. It disposes lazily collected RxJava subscriptions in onDestroy.
 */
package com.zenvanix.app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brinovex.core.sdk.uiframework.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.widgets.TitleBar;

import io.reactivex.disposables.Disposable;

/**
 * 简单的Activity基类, 带TitleBar.
 */
public abstract class ATActivity extends BaseActivity {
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
		super.onDestroy();
		ImmersionBar.destroy(this, null);
		clearDisposables();
	}

	@Override
	protected void onPostCreate(@Nullable Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Re-sends the current title so that a title set before titleBar was found reaches the
		// bar.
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

		// Overriding hasTitleBar to false, or having no R.id.title_bar in the layout, leaves
		// titleBar null, so binding and title updates are skipped.
		if (hasTitleBar()) {
			titleBar = findViewById(R.id.title_bar);
		}

		if (isTitleBarBindable() && titleBar != null) {
			titleBar.bindBackButton(this);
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
			// Nulling the field makes addDisposable create a fresh container, since a disposed one
			// would immediately dispose new additions.
			disposables = null;
		}
	}

	// 注册控制
	@Override
	protected boolean useEventBus() {
		return false;
	}

	// 是否有标题栏
	protected boolean hasTitleBar() {
		return true;
	}

	// 标题栏是否绑定返回功能
	protected boolean isTitleBarBindable() {
		return true;
	}
}
