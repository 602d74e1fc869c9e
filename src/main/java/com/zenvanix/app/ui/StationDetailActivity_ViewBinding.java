/*
 * Connects a StationDetailActivity to its inflated layout. The constructor looks up fifteen views
 * by id and stores them in the activity's fields. It then attaches click listeners to eight views,
 * and every one of them forwards to the activity's single onViewClicked handler. Those eight views
 * are also kept here, so unbind can later detach their listeners and drop every reference. After
 * unbind, the binding cannot be used again.
 */
package com.zenvanix.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;

public class StationDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private StationDetailActivity target;

  /**
   * Each view that receives a click listener is kept in its own field, only so that unbind can
   * remove that listener later.
   */
  private View userContainer;

  private View phoneContainer;

  private View emailContainer;

  private View pcaContainer;

  private View addressContainer;

  private View capacityContainer;

  private View salePriceContainer;

  private View buyPriceModify;

  /**
   * Must run on the main thread because it touches views. Each lookup fails with an exception
   * naming the quoted field or method when the id is absent from source or the view has a
   * different class. So a layout change that drops or retypes one of these ids breaks the screen
   * at bind time rather than later.
   */
  @UiThread
  public StationDetailActivity_ViewBinding(StationDetailActivity target, View source) {
    this.target = target;

    target.mStationDetailUser = Utils.findRequiredViewAsType(source, R.id.station_detail_user, "field 'mStationDetailUser'", TextView.class);
    target.mStationDetailUserArrow = Utils.findRequiredViewAsType(source, R.id.station_detail_user_arrow, "field 'mStationDetailUserArrow'", ImageView.class);
    target.mStationDetailPhone = Utils.findRequiredViewAsType(source, R.id.station_detail_phone, "field 'mStationDetailPhone'", TextView.class);
    target.mStationDetailPhoneArrow = Utils.findRequiredViewAsType(source, R.id.station_detail_phone_arrow, "field 'mStationDetailPhoneArrow'", ImageView.class);
    target.mStationDetailEmail = Utils.findRequiredViewAsType(source, R.id.station_detail_email, "field 'mStationDetailEmail'", TextView.class);
    target.mStationDetailEmailArrow = Utils.findRequiredViewAsType(source, R.id.station_detail_email_arrow, "field 'mStationDetailEmailArrow'", ImageView.class);
    target.mStationDetailPca = Utils.findRequiredViewAsType(source, R.id.station_detail_pca, "field 'mStationDetailPca'", TextView.class);
    target.mStationDetailPcaArrow = Utils.findRequiredViewAsType(source, R.id.station_detail_pca_arrow, "field 'mStationDetailPcaArrow'", ImageView.class);
    target.mStationDetailAddress = Utils.findRequiredViewAsType(source, R.id.station_detail_address, "field 'mStationDetailAddress'", TextView.class);
    target.mStationDetailAddressArrow = Utils.findRequiredViewAsType(source, R.id.station_detail_address_arrow, "field 'mStationDetailAddressArrow'", ImageView.class);
    target.mStationDetailCapacity = Utils.findRequiredViewAsType(source, R.id.station_detail_capacity, "field 'mStationDetailCapacity'", TextView.class);
    target.mStationDetailCapacityArrow = Utils.findRequiredViewAsType(source, R.id.station_detail_capacity_arrow, "field 'mStationDetailCapacityArrow'", ImageView.class);
    target.mStationDetailSalePrice = Utils.findRequiredViewAsType(source, R.id.station_detail_sale_price, "field 'mStationDetailSalePrice'", TextView.class);
    target.mStationDetailSalePriceArrow = Utils.findRequiredViewAsType(source, R.id.station_detail_sale_price_arrow, "field 'mStationDetailSalePriceArrow'", ImageView.class);
    target.mStationDetailBuyPriceList = Utils.findRequiredViewAsType(source, R.id.station_detail_buy_price_list, "field 'mStationDetailBuyPriceList'", RecyclerView.class);
    // One temporary is reused for each clickable lookup. The view is stored in its matching field
    // before its listener is set, and unbind relies on all eight fields being non-null.
    View view;
    view = Utils.findRequiredView(source, R.id.station_detail_user_container, "method 'onViewClicked'");
    userContainer = view;
    // Each listener passes the clicked view itself, so onViewClicked tells the eight sources apart
    // by the view's id. The debouncing base class suppresses rapid repeated clicks before doClick
    // is reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.station_detail_phone_container, "method 'onViewClicked'");
    phoneContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.station_detail_email_container, "method 'onViewClicked'");
    emailContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.station_detail_pca_container, "method 'onViewClicked'");
    pcaContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.station_detail_address_container, "method 'onViewClicked'");
    addressContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.station_detail_capacity_container, "method 'onViewClicked'");
    capacityContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.station_detail_sale_price_container, "method 'onViewClicked'");
    salePriceContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the other seven ids, this one names the modify control itself rather than a
    // container, yet it goes to the same handler.
    view = Utils.findRequiredView(source, R.id.station_detail_buy_price_modify, "method 'onViewClicked'");
    buyPriceModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses overriding this must call super. The target is read and nulled first, so a second
   * call throws instead of touching cleared views. After the activity's view fields are nulled,
   * each stored clickable view has its listener removed, which drops the listener's reference back
   * to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    StationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStationDetailUser = null;
    target.mStationDetailUserArrow = null;
    target.mStationDetailPhone = null;
    target.mStationDetailPhoneArrow = null;
    target.mStationDetailEmail = null;
    target.mStationDetailEmailArrow = null;
    target.mStationDetailPca = null;
    target.mStationDetailPcaArrow = null;
    target.mStationDetailAddress = null;
    target.mStationDetailAddressArrow = null;
    target.mStationDetailCapacity = null;
    target.mStationDetailCapacityArrow = null;
    target.mStationDetailSalePrice = null;
    target.mStationDetailSalePriceArrow = null;
    target.mStationDetailBuyPriceList = null;

    userContainer.setOnClickListener(null);
    userContainer = null;
    phoneContainer.setOnClickListener(null);
    phoneContainer = null;
    emailContainer.setOnClickListener(null);
    emailContainer = null;
    pcaContainer.setOnClickListener(null);
    pcaContainer = null;
    addressContainer.setOnClickListener(null);
    addressContainer = null;
    capacityContainer.setOnClickListener(null);
    capacityContainer = null;
    salePriceContainer.setOnClickListener(null);
    salePriceContainer = null;
    buyPriceModify.setOnClickListener(null);
    buyPriceModify = null;
  }
}
