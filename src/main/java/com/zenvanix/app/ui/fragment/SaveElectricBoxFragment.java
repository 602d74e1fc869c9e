/*
 * Form for binding an electric box. Three text watchers copy the trimmed MAC and name into the
 * current ServerInfo and the password into a separate field as the user types. The discover button
 * can replace that ServerInfo with one returned by DiscoverElectricBoxActivity. Save validates the
 * three values and calls loginElectricBox with the box's URL, login id and password; on a
 * successful response it marks the box as bound in ServerInfoCache and finishes the activity. The
 * watchers and the save path share state only through the serverInfo and password fields.
 */
package com.zenvanix.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.ui.DiscoverElectricBoxActivity;
import com.zenvanix.app.utils.ServerInfoCache;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/ui/save_electric_box")
public class SaveElectricBoxFragment extends AFragment {

  @BindView(R.id.save_electric_box_mac)
  EditText mSaveElectricBoxMac;
  @BindView(R.id.save_electric_box_name)
  EditText mSaveElectricBoxName;
  @BindView(R.id.save_electric_box_password)
  EditText mSaveElectricBoxPassword;

  /**
   * May be replaced wholesale by a discovery result; the watchers always write to whichever object
   * this field holds when they fire.
   */
  private ServerInfo serverInfo;

  private String password;

  @Override
  protected void initView() {
    // Created before any watcher is attached, so the first keystroke already has an object to
    // write to.
    serverInfo = new ServerInfo();
    mSaveElectricBoxMac.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Input is trimmed, so an entry made only of spaces is stored as an empty string and then
        // fails validation.
        serverInfo.mac = s.toString().trim();
      }
    });
    mSaveElectricBoxName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        serverInfo.name = s.toString().trim();
      }
    });

    mSaveElectricBoxPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The password is kept apart from serverInfo and is used only as an argument to
        // loginElectricBox.
        password = s.toString().trim();
      }
    });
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
    return R.layout.fragment_save_electric_box;
  }

  @OnClick(R.id.save_electric_box_save)
  public void onMSaveElectricBoxSaveClicked() {
    // Nothing is sent unless MAC, name and password are all non-empty; a failed check has already
    // shown its own toast.
    if (validateInput()) {
      BaseObserver observer = new BaseObserver() {
        @Override
        public void onNext(Object o) {
          // The cast assumes the login stream emits BaseResponse items.
          handleResponse((BaseResponse) o);
        }

        @Override
        protected void onFailure(String message) {
          ToastUtils.showShort(message);
        }

        // Marks the cached box with this MAC as bound under the name given here, then closes the screen.
        public void handleResponse(final BaseResponse response) {
          // A MAC that is not in the cache (typed, and never announced) is cached as this form's box.
          // The screen closes after any successful response.
          Map<String, ServerInfo> serverInfos = ServerInfoCache.getInstance().getServerInfos();
          // A null cache is replaced by an empty map, so the first saved box starts a new map.
          if (serverInfos == null) {
            serverInfos = new HashMap<>();
          }
          // Example: with a cache of {A: infoA}, a form MAC of A updates infoA in place, while a
          // MAC of B stores the form's own serverInfo under B.
          ServerInfo info = serverInfos.get(serverInfo.mac);
          if (info == null) {
            info = serverInfo;
            serverInfos.put(serverInfo.mac, info);
          }
          info.isBind = ServerInfo.YES;
          // The name from the form overwrites any name the cached entry had.
          info.name = serverInfo.name;
          // The whole map is written back, including entries this save did not change.
          ServerInfoCache.getInstance().saveServerInfos(serverInfos);

          getActivity().finish();
        }
      };
      // The observer is handed to addDisposable before it is subscribed.
      addDisposable(observer);

      // The request takes the URL and login id from the current serverInfo, which may be the
      // discovery result, and the separately kept password.
      DataRepository.getInstance()
        .loginElectricBox(serverInfo.getUrl(), serverInfo.loginId, password)
        .compose(RxSchedulers.getComputationTransformer())
        .subscribe(observer);
    }
  }

  @OnClick(R.id.save_electric_box_discover)
  public void onMSaveElectricBoxDiscoverClicked() {
    // Request code 1 is the value onActivityResult checks for a discovery result.
    startActivityForResult(new Intent(getActivity(), DiscoverElectricBoxActivity.class), 1);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled or failed discovery leaves the current serverInfo and the form fields unchanged.
    if (resultCode != Activity.RESULT_OK) {
      return;
    }

    if (requestCode == 1) {
      serverInfo = data.getExtras()
        .getParcelable("RESULT");

      if (serverInfo != null && serverInfo.mac != null && !TextUtils.isEmpty(serverInfo.mac)) {
        // the name typed before discovery goes into the new object too (its watcher wrote the old one)
        serverInfo.name = mSaveElectricBoxName.getText().toString().trim();
        // Setting this text fires the MAC watcher, which writes the trimmed MAC back into the new
        // object.
        mSaveElectricBoxMac.setText(serverInfo.mac);
      }
    }
  }

  /**
   * Checks MAC, then name, then password, stopping at the first empty one; for example, an empty
   * name and an empty password show only the name toast.
   */
  private boolean validateInput() {
    if (serverInfo.mac == null || TextUtils.isEmpty(serverInfo.mac)) {
      ToastUtils.showShort(R.string.tips_device_discover_mac_null);
      return false;
    }

    if (serverInfo.name == null || TextUtils.isEmpty(serverInfo.name)) {
      ToastUtils.showShort(R.string.tips_device_discover_name_null);
      return false;
    }

    if (password == null || TextUtils.isEmpty(password)) {
      ToastUtils.showShort(R.string.tips_device_discover_password_null);
      return false;
    }

    return true;
  }
}
