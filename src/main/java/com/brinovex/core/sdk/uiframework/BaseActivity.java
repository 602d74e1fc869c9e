/*
 * Gives subclasses a fixed onCreate order: layout, view binding, route parameter injection and
 * optional bus registration all come before the three init hooks, so those hooks can use bound
 * views and injected fields. onDestroy undoes the registration and the binding before the
 * framework teardown.
 */
package com.brinovex.core.sdk.uiframework;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Activity基类: 设置布局, 绑定视图, 注入路由参数, 注册事件总线, 然后依次调用 beforeInit, initView, initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
	private Unbinder unbinder;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		// Binding needs the views that setContentView has just inflated.
		unbinder = ButterKnife.bind(this);
		ARouter.getInstance().inject(this);
		if (useEventBus()) {
			EventBus.getDefault().register(this);
		}
		beforeInit();
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Reads useEventBus again, so it must return the same value for the whole life of the
		// activity to match the registration made in onCreate.
		if (useEventBus()) {
			EventBus.getDefault().unregister(this);
		}
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
		super.onDestroy();
	}

	// 布局
	protected abstract int getLayoutId();

	// 初始化视图
	protected abstract void initView();

	// 初始化数据
	protected abstract void initData();

	// 初始化视图之前
	protected void beforeInit() {
	}

	// 是否注册事件总线
	protected boolean useEventBus() {
		return false;
	}
}
