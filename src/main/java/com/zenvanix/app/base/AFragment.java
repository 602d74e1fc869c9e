/*
 * Abstract fragment base that owns a lazily created CompositeDisposable, disposed in onDestroy,
 * and turns EventBus off. dismissLoading only acts on a dialog that a subclass has assigned to
 * loadingDialog.
 */
package com.zenvanix.app.base;

import com.brinovex.core.sdk.uiframework.BaseFragment;
import com.zenvanix.app.widgets.LoadingDialog;

/**
 * Fragment基类
 */
public abstract class AFragment extends BaseFragment {
	protected LoadingDialog loadingDialog; // 加载对话框
	protected io.reactivex.disposables.CompositeDisposable disposables; // RxJava清理容器

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the container inside clearDisposables lets a later addDisposable start a new
		// one.
		clearDisposables();
	}

	// 隐藏加载对话框
	protected void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	// 添加RxJava的Disposable
	protected void addDisposable(io.reactivex.disposables.Disposable disposable) {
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
			disposables = null;
		}
	}

	// 注册控制
	@Override
	protected boolean useEventBus() {
		return false;
	}
}
