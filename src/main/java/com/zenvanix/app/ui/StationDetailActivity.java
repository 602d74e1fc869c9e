/*
 * Shows one station's customer details, capacity, sale price, location and buy-price periods, and
 * lets the user edit each item and send the change to the server. initView sets up the list
 * adapter and pcaList, and initData fetches the station once. The fetch callback fills the text
 * views, stores stationInfo and appends the location entries to pcaList. Tapping a row opens an
 * edit screen with a request code. onActivityResult checks the returned value for that code,
 * updates the view and sends a JSON holding stationId plus the changed field. Location is picked
 * in a PCADialog whose selection listener replaces pcaList and sends the same kind of update.
 */
package com.zenvanix.app.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinovex.core.sdk.util.NumberUtils;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.PCAData;
import com.zenvanix.app.data.model.StationInfo;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.data.remote.response.BaseResponse;
import com.zenvanix.app.widgets.PCADialog;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ui/station_detail")
public class StationDetailActivity extends AActivity {

  /**
   * Filled by ButterKnife when the activity binds its layout. The TextViews hold the values shown
   * and are also read back as the starting text for each edit screen.
   */
  @BindView(R.id.station_detail_user_arrow) ImageView mStationDetailUserArrow;
  @BindView(R.id.station_detail_user) TextView mStationDetailUser;
  @BindView(R.id.station_detail_phone) TextView mStationDetailPhone;
  @BindView(R.id.station_detail_phone_arrow) ImageView mStationDetailPhoneArrow;
  @BindView(R.id.station_detail_email) TextView mStationDetailEmail;
  @BindView(R.id.station_detail_email_arrow) ImageView mStationDetailEmailArrow;
  @BindView(R.id.station_detail_address) TextView mStationDetailAddress;
  @BindView(R.id.station_detail_address_arrow) ImageView mStationDetailAddressArrow;
  @BindView(R.id.station_detail_capacity) TextView mStationDetailCapacity;
  @BindView(R.id.station_detail_capacity_arrow) ImageView mStationDetailCapacityArrow;
  @BindView(R.id.station_detail_sale_price) TextView mStationDetailSalePrice;
  @BindView(R.id.station_detail_sale_price_arrow) ImageView mStationDetailSalePriceArrow;
  @BindView(R.id.station_detail_pca) TextView mStationDetailPca;
  @BindView(R.id.station_detail_pca_arrow) ImageView mStationDetailPcaArrow;
  @BindView(R.id.station_detail_buy_price_list) RecyclerView mStationDetailBuyPriceList;

  /**
   * Its data is the buy-price list shown on screen, and it is the source of the list handed to the
   * buy-price editor.
   */
  private BuyPriceAdapter buyPriceAdapter;
  /**
   * Created on the first location tap and reused for later taps.
   */
  private PCADialog pcaDialog;
  /**
   * Holds the location levels in order: province, then city, then region. It is passed to the
   * dialog as the current choice.
   */
  private List<PCAData> pcaList;
  /**
   * Null until the fetch returns; until then, updates send an empty stationId.
   */
  private StationInfo stationInfo;

  /**
   * Each row shows one buy-price period's time range and its price.
   */
  private class BuyPriceAdapter extends BaseQuickAdapter<StationInfo.BuyPriceItem, BaseViewHolder> {

    public BuyPriceAdapter() {
      super(R.layout.item_station_detail_buy_price);
    }

    @Override protected void convert(BaseViewHolder helper, StationInfo.BuyPriceItem item) {
      bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, StationInfo.BuyPriceItem item) {
      // For example, startTime "08:00" and endTime "12:00" display as "08:00 ~ 12:00".
      helper.setText(R.id.item_station_detail_buy_price_date, item.startTime + " ~ " + item.endTime);
      helper.setText(R.id.item_station_detail_buy_price_amount, item.price);
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_station_detail;
  }

  /**
   * The fetch callback in initData uses pcaList and buyPriceAdapter, so they have to be created
   * here before any response arrives.
   */
  @Override protected void initView() {
    ImmersionBar.with(this)
        .statusBarColor(R.color.colorPrimary)
        .fitsSystemWindows(true)
        .navigationBarEnable(false)
        .init();

    setTitle(getString(R.string.label_mine_station));
    pcaList = new ArrayList<>();
    buyPriceAdapter = new BuyPriceAdapter();
    mStationDetailBuyPriceList.setLayoutManager(new LinearLayoutManager(this));
    mStationDetailBuyPriceList.setAdapter(buyPriceAdapter);
  }

  @Override protected void initData() {
    // On success the response is stored and copied into the views; a failed fetch leaves every
    // field blank and shows no message.
    BaseObserver<StationInfo> observer = new BaseObserver<StationInfo>() {
      @Override public void onNext(StationInfo response) {
        showStationInfo(response);
      }

      public void showStationInfo(StationInfo response) {
        stationInfo = response;
        // A null or empty value is shown as an empty string, so each view always receives text.
        mStationDetailUser.setText(response.customerName != null && !TextUtils.isEmpty(response.customerName) ? response.customerName : "");
        mStationDetailPhone.setText(response.phone != null && !TextUtils.isEmpty(response.phone) ? response.phone : "");
        mStationDetailEmail.setText(response.email != null && !TextUtils.isEmpty(response.email) ? response.email : "");
        mStationDetailAddress.setText(response.address != null && !TextUtils.isEmpty(response.address) ? response.address : "");
        mStationDetailCapacity.setText(response.capacity != null && !TextUtils.isEmpty(response.capacity) ? response.capacity : "");
        mStationDetailSalePrice.setText(response.benefit != null && !TextUtils.isEmpty(response.benefit) ? response.benefit : "");

        // Adds one pcaList entry for each non-empty level. The province entry carries its own code
        // plus a country code, the city links to provCode and the region links to cityCode. For
        // example, prov "A", city "B" and an empty region display as "A B" and add two entries.
        StringBuilder pcaStr = new StringBuilder();
        if (response.prov != null && !TextUtils.isEmpty(response.prov)) {
          PCAData pcaData = new PCAData();
          pcaData.code = response.provCode;
          pcaData.name = response.prov;
          pcaData.countryCode = 44;
          pcaList.add(pcaData);
          pcaStr.append(response.prov).append(" ");
        }
        if (response.city != null && !TextUtils.isEmpty(response.city)) {
          PCAData pcaData = new PCAData();
          pcaData.code = response.cityCode;
          pcaData.name = response.city;
          pcaData.provCode = response.provCode;
          pcaList.add(pcaData);
          pcaStr.append(response.city).append(" ");
        }
        if (response.region != null && !TextUtils.isEmpty(response.region)) {
          PCAData pcaData = new PCAData();
          pcaData.code = response.regionCode;
          pcaData.name = response.region;
          pcaData.cityCode = response.cityCode;
          pcaList.add(pcaData);
          pcaStr.append(response.region).append(" ");
        }
        // trim removes the trailing space left after the last appended level.
        String pcaText = pcaStr.toString().trim();
        mStationDetailPca.setText(TextUtils.isEmpty(pcaText) ? "" : pcaText);

        // A null or empty list leaves the adapter's current rows in place.
        if (response.buyPriceList != null && !response.buyPriceList.isEmpty()) {
          buyPriceAdapter.setNewData(response.buyPriceList);
        }
      }

      @Override protected void onFailure(String message) {
      }
    };

    addDisposable(observer);
    DataRepository.getInstance().fetchStation()
        .compose(RxSchedulers.getComputationTransformer())
        .subscribe(observer);
  }

  /**
   * Each edit screen returns to onActivityResult under a fixed request code: 100 user, 200 phone,
   * 300 email, 400 address, 500 capacity, 600 sale price and 700 buy prices. Changing a code here
   * means changing the matching case there.
   */
  @OnClick({
      R.id.station_detail_user_container,
      R.id.station_detail_phone_container,
      R.id.station_detail_email_container,
      R.id.station_detail_address_container,
      R.id.station_detail_capacity_container,
      R.id.station_detail_pca_container,
      R.id.station_detail_sale_price_container,
      R.id.station_detail_buy_price_modify})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.station_detail_user_container:
        // The current text goes out as "REQ" so the editor opens prefilled. The IS_PHONE_INPUT,
        // IS_EMAIL_INPUT and IS_NUMBER_INPUT flags on the other routes pick the kind of input.
        ARouter.getInstance().build("/ui/edit_input")
            .withString("REQ", mStationDetailUser.getText().toString())
            .navigation(this, 100);
        break;
      case R.id.station_detail_phone_container:
        ARouter.getInstance().build("/ui/edit_input")
            .withBoolean("IS_PHONE_INPUT", true)
            .withString("REQ", mStationDetailPhone.getText().toString())
            .navigation(this, 200);
        break;
      case R.id.station_detail_email_container:
        ARouter.getInstance().build("/ui/edit_input")
            .withBoolean("IS_EMAIL_INPUT", true)
            .withString("REQ", mStationDetailEmail.getText().toString())
            .navigation(this, 300);
        break;
      case R.id.station_detail_address_container:
        ARouter.getInstance().build("/ui/edit_input")
            .withString("REQ", mStationDetailAddress.getText().toString())
            .navigation(this, 400);
        break;
      case R.id.station_detail_capacity_container:
        ARouter.getInstance().build("/ui/edit_input")
            .withBoolean("IS_NUMBER_INPUT", true)
            .withString("REQ", mStationDetailCapacity.getText().toString())
            .navigation(this, 500);
        break;
      case R.id.station_detail_sale_price_container:
        ARouter.getInstance().build("/ui/edit_input")
            .withBoolean("IS_NUMBER_INPUT", true)
            .withString("REQ", mStationDetailSalePrice.getText().toString())
            .navigation(this, 600);
        break;
      case R.id.station_detail_buy_price_modify:
        // The adapter's rows are copied into an ArrayList because withParcelableArrayList takes
        // that type.
        ArrayList<StationInfo.BuyPriceItem> reqList = new ArrayList<>();
        reqList.addAll(buyPriceAdapter.getData());
        ARouter.getInstance().build("/ui/buy_price")
            .withParcelableArrayList("REQ", reqList)
            .navigation(this, 700);
        break;
      case R.id.station_detail_pca_container:
        // The popup is built only once, anchored at the location text and capped at two thirds of
        // the screen height; a 1920-pixel screen gives a cap of 1280.
        if (pcaDialog == null) {
          pcaDialog = new PCADialog(this);
          new XPopup.Builder(this)
              .maxHeight(ScreenUtils.getScreenHeight() * 2 / 3)
              .atView(mStationDetailPca)
              .asCustom(pcaDialog);
        }
        // A new listener is set on every tap, replacing the one set before.
        pcaDialog.setOnPCASelectedListener(new PCADialog.PCASelectedListener() {
          @Override public void onSelected(List<PCAData> selectedList) {
            // The selection replaces pcaList entirely, so the next time the dialog opens it starts
            // from this choice.
            pcaList.clear();
            pcaList.addAll(selectedList);

            JsonObject reqJson = new JsonObject();
            // If the fetch has not returned yet, stationId is sent as an empty string.
            reqJson.addProperty("stationId", stationInfo != null && !StringUtils.isEmpty(stationInfo.stationId) ? stationInfo.stationId : "");
            StringBuilder pcaStr = new StringBuilder();
            // Index 0 is always there; city is read only when a second entry exists and region
            // only when a third one does (a province without cities is a whole pick).
            if (pcaList.get(0).name != null && !TextUtils.isEmpty(pcaList.get(0).name)) {
              pcaStr.append(pcaList.get(0).name);
              reqJson.addProperty("prov", pcaList.get(0).name);
              reqJson.addProperty("provCode", pcaList.get(0).code);
              pcaStr.append(" ");
            }
            if (pcaList.size() > 1 && pcaList.get(1).name != null && !TextUtils.isEmpty(pcaList.get(1).name)) {
              pcaStr.append(pcaList.get(1).name);
              reqJson.addProperty("city", pcaList.get(1).name);
              reqJson.addProperty("cityCode", pcaList.get(1).code);
              pcaStr.append(" ");
            }
            if (pcaList.size() > 2 && pcaList.get(2).name != null && !TextUtils.isEmpty(pcaList.get(2).name)) {
              pcaStr.append(pcaList.get(2).name);
              reqJson.addProperty("region", pcaList.get(2).name);
              reqJson.addProperty("regionCode", pcaList.get(2).code);
              pcaStr.append(" ");
            }
            // The text view is updated at once, whether or not the update request later succeeds.
            String pcaText = pcaStr.toString().trim();
            mStationDetailPca.setText(TextUtils.isEmpty(pcaText) ? "" : pcaText);

            // The response body is ignored; only a failure is reported, as a short toast with its
            // message.
            BaseObserver observer = new BaseObserver() {
              @Override public void onNext(Object response) {
                handleResponse((BaseResponse)response);
              }

              @Override protected void onFailure(String message) {
                ToastUtils.showShort(message);
              }

              public void handleResponse(BaseResponse response) {
              }
            };

            addDisposable(observer);
            DataRepository.getInstance().updateStation(reqJson.toString())
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
          }
        });
        // If the popup is already open it is closed, and then the current pcaList is handed to it.
        if (pcaDialog.isShow()) {
          pcaDialog.dismiss();
        }
        pcaDialog.setPcaList(pcaList);
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled editor, or one that returns no Intent, sends nothing and changes nothing.
    if (resultCode != RESULT_OK) return;
    if (data == null) return;

    JsonObject reqJson = new JsonObject();
    reqJson.addProperty("stationId", stationInfo != null && !StringUtils.isEmpty(stationInfo.stationId) ? stationInfo.stationId : "");
    // The returned list becomes a JSON string stored under "buyPrice", so the request carries that
    // array as text and not as a nested JSON array.
    if (requestCode == 700) {
      ArrayList<StationInfo.BuyPriceItem> result = data.getParcelableArrayListExtra("RESULT");
      reqJson.addProperty("buyPrice", new Gson().toJson(result));
      buyPriceAdapter.setNewData(result);
    } else {
      String res = data.getStringExtra("RESULT");
      // An empty result is rejected for every text field before any format check, so no request is
      // sent and the view is unchanged.
      if (StringUtils.isEmpty(res)) {
        ToastUtils.showShort(R.string.tips_content_must_not_be_null);
        return;
      }

      // Each case checks the value where needed, writes one field into reqJson and updates its
      // view before sending. A request code with no case here still sends a request holding only
      // stationId.
      switch (requestCode) {
        case 100:
          reqJson.addProperty("customerName", res);
          mStationDetailUser.setText(res);
          break;
        case 200:
          // An invalid phone number shows a toast and returns early, so neither the view nor the
          // server changes.
          if (!RegexUtils.isMobileSimple(res)) {
            ToastUtils.showShort(R.string.tips_phone_not_valid);
            return;
          }
          reqJson.addProperty("phone", res);
          mStationDetailPhone.setText(res);
          break;
        case 300:
          if (!RegexUtils.isEmail(res)) {
            ToastUtils.showShort(R.string.tips_email_not_valid);
            return;
          }
          reqJson.addProperty("email", res);
          mStationDetailEmail.setText(res);
          break;
        case 400:
          reqJson.addProperty("address", res);
          mStationDetailAddress.setText(res);
          break;
        case 500:
          // Capacity and sale price must pass NumberUtils.isNumeric; anything else is rejected the
          // same way as an invalid phone.
          if (!NumberUtils.isNumeric(res)) {
            ToastUtils.showShort(R.string.tips_number_not_valid);
            return;
          }
          reqJson.addProperty("capcity", res);
          mStationDetailCapacity.setText(res);
          break;
        case 600:
          if (!NumberUtils.isNumeric(res)) {
            ToastUtils.showShort(R.string.tips_number_not_valid);
            return;
          }
          reqJson.addProperty("benefit", res);
          mStationDetailSalePrice.setText(res);
          break;
      }
    }

    // Same handling as the location update: a success is ignored, and a failure shows a toast
    // while the view keeps the new value.
    BaseObserver observer = new BaseObserver() {
      @Override public void onNext(Object response) {
        handleResponse((BaseResponse)response);
      }

      @Override protected void onFailure(String message) {
        ToastUtils.showShort(message);
      }

      public void handleResponse(BaseResponse response) {
      }
    };

    addDisposable(observer);
    DataRepository.getInstance().updateStation(reqJson.toString())
        .compose(RxSchedulers.getComputationTransformer())
        .subscribe(observer);
  }

}
