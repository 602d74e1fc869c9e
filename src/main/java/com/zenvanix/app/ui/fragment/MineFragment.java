/*
 * Shows the signed-in user's name and turns taps on its rows into ARouter navigations. Sign-out
 * clears the cached token and user info, opens the sign-in route and finishes the hosting activity
 * once that route arrives. The container rows pass a title string and an integer FRAGMENT_ID to
 * one shared container route. Its bound view and click methods are wired by
 * MineFragment_ViewBinding.
 */
package com.zenvanix.app.ui.fragment;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;
import com.zenvanix.app.data.model.UserInfo;
import com.zenvanix.app.utils.TokenCache;
import com.zenvanix.app.utils.UserInfoCache;

@Route(path = "/ui/mine")
public class MineFragment extends AFragment {

  @BindView(R.id.mine_username)
  TextView mMineUserName;

  @Override
  protected void initView() {
    // With no cached user the method returns early and the name label keeps whatever text the
    // layout gives it.
    UserInfo userInfo = UserInfoCache.getInstance().getUserInfo();
    if (userInfo == null) {
      return;
    }

    // A null or empty name is shown as an empty string, so the label never displays the text
    // "null".
    mMineUserName.setText(userInfo.userName != null && !TextUtils.isEmpty(userInfo.userName) ? userInfo.userName : "");
  }

  @Override
  protected boolean shouldLazyLoad() {
    return false;
  }

  @Override
  protected void lazyLoad() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_mine;
  }

  @OnClick(R.id.mine_sign_out)
  public void onViewClicked() {
    // Both caches are cleared before navigating, so the sign-in screen starts with no stored token
    // or user info.
    TokenCache.getInstance().clearToken();
    UserInfoCache.getInstance().clearUserInfo();

    ARouter.getInstance()
      .build("/ui/sign_in")
      .navigation(getActivity(), new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
          getActivity().finish();
        }
      });
  }

  @OnClick(R.id.mine_info_container)
  public void onMMineInfoContainerClicked() {
    // The title comes from a string resource and the integer 4 is passed as is under FRAGMENT_ID;
    // the feedback and setting rows use the same route with 7 and 6.
    ARouter.getInstance()
      .build("/ui/fragment_container")
      .withString("TITLE", getString(R.string.label_mine_info))
      .withInt("FRAGMENT_ID", 4)
      .navigation();
  }

  @OnClick(R.id.mine_station_container)
  public void onMMineStationContainerClicked() {
    ARouter.getInstance()
      .build("/ui/station_detail")
      .navigation();
  }

  @OnClick(R.id.mine_device_manager_container)
  public void onMMineDeviceManagerContainerClicked() {
    ARouter.getInstance()
      .build("/ui/inverter_list")
      .navigation();
  }

  @OnClick(R.id.mine_feedback_container)
  public void onMMineFeedbackContainerClicked() {
    ARouter.getInstance()
      .build("/ui/fragment_container")
      .withString("TITLE", getString(R.string.label_mine_feedback))
      .withInt("FRAGMENT_ID", 7)
      .navigation();
  }

  @OnClick(R.id.mine_about_container)
  public void onMMineAboutContainerClicked() {
    // The page address is read from a system property, and a fixed default address is used when
    // that property is unset.
    ARouter.getInstance()
      .build("/ui/web")
      .withString("URL", System.getProperty("zenvanix.about.url", "http://about.example:8080/about.html"))
      .navigation();
  }

  @OnClick(R.id.mine_setting_container)
  public void onMMineSettingContainerClicked() {
    ARouter.getInstance()
      .build("/ui/fragment_container")
      .withString("TITLE", getString(R.string.label_mine_setting))
      .withInt("FRAGMENT_ID", 6)
      .navigation();
  }
}
