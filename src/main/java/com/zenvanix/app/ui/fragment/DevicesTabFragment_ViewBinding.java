/*
 * Binds DevicesTabFragment's title bar and UltraViewPager by id, throwing at construction if
 * either view is missing or has another type. unbind clears both fields and the stored target.
 * Once the target is null, any further unbind throws IllegalStateException, so each binding is
 * cleared once.
 */
package com.zenvanix.app.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinovex.core.sdk.uikit.ultraviewpager.UltraViewPager;
import com.zenvanix.app.R;
import com.zenvanix.app.widgets.TitleBar;

public class DevicesTabFragment_ViewBinding implements Unbinder {
  private DevicesTabFragment target;

  @UiThread
  public DevicesTabFragment_ViewBinding(DevicesTabFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.devices_pager, "field 'mViewPager'", UltraViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mViewPager = null;
  }
}
