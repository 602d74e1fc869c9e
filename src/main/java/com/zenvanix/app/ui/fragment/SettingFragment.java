/*
 * Shows the saved app language and lets the user pick another from a bottom list popup. A choice
 * stores the language code, applies it through LocaleUtils, finishes all activities and relaunches
 * the splash route. Index 0 of R.array.language pairs with "zh-CN" and index 1 with "en-US" in
 * both initView and the popup, so the array's order must match those codes.
 */
package com.zenvanix.app.ui.fragment;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;
import com.zenvanix.app.utils.LocaleUtils;
import com.zenvanix.app.widgets.BottomListPopup;

@Route(path = "/ui/setting")
public class SettingFragment extends AFragment {

  @BindView(R.id.setting_language_content)
  TextView mSettingLanguageContent;

  /**
   * Built on the first tap and reused afterwards, so its listener and XPopup setup run once.
   */
  private BottomListPopup languagePopup = null;

  @Override
  protected boolean shouldLazyLoad() {
    return false;
  }

  @Override
  protected void lazyLoad() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_setting;
  }

  @Override
  protected void initView() {
    // Codes are compared ignoring case; any other saved value, including null, shows the default
    // label.
    String language = LocaleUtils.getSavedLanguage();
    if ("zh-CN".equalsIgnoreCase(language)) {
      mSettingLanguageContent.setText(getResources().getStringArray(R.array.language)[0]);
    } else if ("en-US".equalsIgnoreCase(language)) {
      mSettingLanguageContent.setText(getResources().getStringArray(R.array.language)[1]);
    } else {
      mSettingLanguageContent.setText(R.string.label_default);
    }
  }

  @OnClick(R.id.setting_language_container)
  public void onViewClicked() {
    showLanguagePopup();
  }

  private void showLanguagePopup() {
    if (languagePopup == null) {
      languagePopup = new BottomListPopup(getActivity())
          .setData(getResources().getString(R.string.label_setting_language),
                  getResources().getStringArray(R.array.language))
          .setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
              mSettingLanguageContent.setText(getResources().getStringArray(R.array.language)[position]);

              // Any position other than 0 maps to "en-US", so a third array entry would also
              // select English.
              String language = position == 0 ? "zh-CN" : "en-US";
              // The choice is stored under "lang_key" in "ZenvanixPrefs" before the restart, so it
              // persists after restarting.
              SPUtils.getInstance("ZenvanixPrefs").put("lang_key", language);
              LocaleUtils.setLanguage(Utils.getApp(), language);

              // Restart from the splash screen so the new language takes effect.
              com.blankj.utilcode.util.ActivityUtils.finishAllActivities();

              ARouter.getInstance()
                  .build("/ui/splash")
                  .navigation();
            }
          });

      // Registers the popup with XPopup, anchored to the language label; this runs only when the
      // popup is first created.
      new XPopup.Builder(getActivity())
              .atView(mSettingLanguageContent)
              .asCustom(languagePopup);
    }

    // Re-syncs the highlighted row with the saved language on every open; an unknown value leaves
    // the previous selection in place.
    String language = LocaleUtils.getSavedLanguage();
    if ("zh-CN".equalsIgnoreCase(language)) {
      languagePopup.setSelectedIndex(0);
    } else if ("en-US".equalsIgnoreCase(language)) {
      languagePopup.setSelectedIndex(1);
    }

    // A popup already on screen is dismissed first, so show always starts from a closed state.
    if (languagePopup.isShow()) {
      languagePopup.dismiss();
    }

    languagePopup.show();
  }
}
