/*
 * Ties setup to the life of the view rather than the fragment. Each new view is bound, registered
 * on the bus if asked, and passed to initView. The loaded flag is then reset, so lazyLoad runs
 * once for each view. With lazy loading, onResume performs that single load; onDestroyView undoes
 * the bus registration and the binding.
 */
package com.brinovex.core.sdk.uiframework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment基类: 加载布局, 绑定视图, 注册事件总线, 调用 initView; shouldLazyLoad 为 false 时立即 lazyLoad,
 * 否则等到首次对用户可见时.
 */
public abstract class BaseFragment extends Fragment {
	private Unbinder unbinder;
	/**
	 * True once lazyLoad has run for the current view.
	 */
	private boolean loaded;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(getLayoutId(), container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// isRegistered prevents a second registration when the fragment is still on the bus.
		if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initView();
		// A recreated view starts unloaded, so its data is loaded again.
		loaded = false;
		if (!shouldLazyLoad()) {
			loaded = true;
			lazyLoad();
		}
	}

	@Override
	public void onResume() {
		// onResume runs on every resume; the loaded flag limits it to one load per view.
		super.onResume();
		// 延迟加载: 首次可见时加载
		if (!loaded && shouldLazyLoad()) {
			loaded = true;
			lazyLoad();
		}
	}

	@Override
	public void onDestroyView() {
		// Mirrors the registration made in onViewCreated, so useEventBus must keep returning the
		// same value.
		if (useEventBus()) {
			EventBus.getDefault().unregister(this);
		}
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
		super.onDestroyView();
	}

	// 布局
	protected abstract int getLayoutId();

	// 初始化视图
	protected abstract void initView();

	// 加载数据
	protected abstract void lazyLoad();

	// 是否延迟到可见时加载
	protected abstract boolean shouldLazyLoad();

	// 是否注册事件总线
	protected boolean useEventBus() {
		return false;
	}
}
