/*
 * Wires a HomeFragment to its inflated layout. The constructor looks up each required view by id
 * and stores it in the fragment's fields, then attaches click listeners to five banner views that
 * call the fragment's handler methods; unbind reverses both steps. The banner views are also kept
 * in this object's own fields so unbind can still reach them to detach their listeners. The
 * fragment's view fields are usable only between a completed constructor and unbind, and unbind
 * may succeed only once per binding.
 */
package com.zenvanix.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvanix.app.R;
import com.zenvanix.app.widgets.DashboardView;
import com.zenvanix.app.widgets.RealTimeView;
import com.zenvanix.app.widgets.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is what makes a second unbind
   * call throw.
   */
  private HomeFragment target;

  /**
   * Each banner field holds a view that got a click listener, kept only so unbind can remove that
   * listener again.
   */
  private View homePowerCreateBanner;

  private View homeWarningBanner;

  private View homeWeatherBanner;

  private View homeRealtimeBanner;

  private View homePowerUseBanner;

  /**
   * Every lookup here is a required one: ButterKnife's Utils fails with an exception that quotes
   * the given description (for example "field 'mTitleBar'") when the id is absent from source, or
   * when a typed lookup finds a view of another class. A layout missing any of these ids therefore
   * fails at bind time rather than leaving a null field for later code to trip on.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view, which is then copied into its own field for
    // unbind.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mHomeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'mHomeRefreshLayout'", SmartRefreshLayout.class);
    target.mHomeWeatherContainer = Utils.findRequiredViewAsType(source, R.id.home_weather_container, "field 'mHomeWeatherContainer'", LinearLayout.class);
    target.mHomeRealtimeView = Utils.findRequiredViewAsType(source, R.id.home_realtime_view, "field 'mHomeRealtimeView'", RealTimeView.class);
    target.mHomePowerCreateStatus = Utils.findRequiredViewAsType(source, R.id.home_power_create_status, "field 'mHomePowerCreateStatus'", TextView.class);
    target.mHomePowerCreateWarning = Utils.findRequiredViewAsType(source, R.id.home_power_create_warning, "field 'mHomePowerCreateWarning'", TextView.class);
    target.mHomePowerCreateDashboard = Utils.findRequiredViewAsType(source, R.id.home_power_create_dashboard, "field 'mHomePowerCreateDashboard'", DashboardView.class);
    target.mHomeTodayPowerCreate = Utils.findRequiredViewAsType(source, R.id.home_today_power_create, "field 'mHomeTodayPowerCreate'", TextView.class);
    target.mHomeTodayPowerUseGreen = Utils.findRequiredViewAsType(source, R.id.home_today_power_use_green, "field 'mHomeTodayPowerUseGreen'", TextView.class);
    target.mHomeTodayRevenue = Utils.findRequiredViewAsType(source, R.id.home_today_revenue, "field 'mHomeTodayRevenue'", TextView.class);
    target.mHomePowerUseStatus = Utils.findRequiredViewAsType(source, R.id.home_power_use_status, "field 'mHomePowerUseStatus'", TextView.class);
    target.mHomePowerUseWarning = Utils.findRequiredViewAsType(source, R.id.home_power_use_warning, "field 'mHomePowerUseWarning'", TextView.class);
    target.mHomePowerUseDashboard = Utils.findRequiredViewAsType(source, R.id.home_power_use_dashboard, "field 'mHomePowerUseDashboard'", DashboardView.class);
    target.mHomePowerUse = Utils.findRequiredViewAsType(source, R.id.home_power_use, "field 'mHomePowerUse'", TextView.class);
    target.mHomePowerUseBuy = Utils.findRequiredViewAsType(source, R.id.home_power_use_buy, "field 'mHomePowerUseBuy'", TextView.class);
    target.mHomePowerUsePay = Utils.findRequiredViewAsType(source, R.id.home_power_use_pay, "field 'mHomePowerUsePay'", TextView.class);
    target.mHomeWarningList = Utils.findRequiredViewAsType(source, R.id.home_warning_list, "field 'mHomeWarningList'", RecyclerView.class);
    // This banner is the only one tied to two fragment methods, and each click calls them in this
    // order: onMHomePowerCreateBannerClicked first, then onViewClicked.
    view = Utils.findRequiredView(source, R.id.home_power_create_banner, "method 'onMHomePowerCreateBannerClicked' and method 'onViewClicked'");
    homePowerCreateBanner = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before it has re-enabled
    // itself, so a quick double tap runs the handlers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMHomePowerCreateBannerClicked();
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_power_use_banner, "method 'onMHomePowerUseBannerClicked'");
    homePowerUseBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMHomePowerUseBannerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_realtime_banner, "method 'onMHomeRealtimeBannerClicked'");
    homeRealtimeBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMHomeRealtimeBannerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_warning_banner, "method 'onMHomeWarningBannerClicked'");
    homeWarningBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMHomeWarningBannerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.home_weather_banner, "method 'onMHomeWeatherBannerClicked'");
    homeWeatherBanner = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMHomeWeatherBannerClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means any later call fails at the null check above
    // instead of touching fields a second time.
    this.target = null;

    target.mTitleBar = null;
    target.mHomeRefreshLayout = null;
    target.mHomeWeatherContainer = null;
    target.mHomeRealtimeView = null;
    target.mHomePowerCreateStatus = null;
    target.mHomePowerCreateWarning = null;
    target.mHomePowerCreateDashboard = null;
    target.mHomeTodayPowerCreate = null;
    target.mHomeTodayPowerUseGreen = null;
    target.mHomeTodayRevenue = null;
    target.mHomePowerUseStatus = null;
    target.mHomePowerUseWarning = null;
    target.mHomePowerUseDashboard = null;
    target.mHomePowerUse = null;
    target.mHomePowerUseBuy = null;
    target.mHomePowerUsePay = null;
    target.mHomeWarningList = null;

    // The banner fields are non-null from the end of the constructor until they are cleared here,
    // so these calls rely on the constructor having completed.
    homePowerCreateBanner.setOnClickListener(null);
    homePowerCreateBanner = null;
    homePowerUseBanner.setOnClickListener(null);
    homePowerUseBanner = null;
    homeRealtimeBanner.setOnClickListener(null);
    homeRealtimeBanner = null;
    homeWarningBanner.setOnClickListener(null);
    homeWarningBanner = null;
    homeWeatherBanner.setOnClickListener(null);
    homeWeatherBanner = null;
  }
}
