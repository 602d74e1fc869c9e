/*
 * Binds the fragment's title bar and pager fields from its root view when constructed, and sets
 * them back to null on unbind. Calling unbind a second time throws.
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

public class WarningTabFragment_ViewBinding implements Unbinder {
  private WarningTabFragment target;

  @UiThread
  public WarningTabFragment_ViewBinding(WarningTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.devices_pager, "field 'mViewPager'", UltraViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled makes a second unbind fail the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mViewPager = null;
  }
}
