/*
 * Finds the pager and indicator views in HomeActivity's layout, checks their types, assigns them
 * to mViewPager and mIndicator, and clears both fields on unbind.
 */
package com.zenvanix.app.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinovex.core.sdk.uikit.ultraviewpager.UltraViewPager;
import com.zenvanix.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mViewPager'", UltraViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.home_indicator, "field 'mIndicator'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A repeat unbind throws IllegalStateException, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
  }
}
