/*
 * Binds SettingFragment to its layout: the language text view goes into the fragment's field, and
 * the language row gets a debouncing listener that calls onViewClicked. Unbind clears the field
 * and the listener, and throws if it is called twice.
 */
package com.zenvanix.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View settingLanguageContainer;

  /**
   * Must run on the UI thread; a missing id or a wrong view class fails here with an exception
   * naming the field or method.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.mSettingLanguageContent = Utils.findRequiredViewAsType(source, R.id.setting_language_content, "field 'mSettingLanguageContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.setting_language_container, "method 'onViewClicked'");
    settingLanguageContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clears target first so a second call throws at the null check, then releases the field and the
   * row's listener; overrides must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSettingLanguageContent = null;

    settingLanguageContainer.setOnClickListener(null);
    settingLanguageContainer = null;
  }
}
