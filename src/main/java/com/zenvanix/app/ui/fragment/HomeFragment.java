/*
 * A station home screen. initView prepares the title bar, pull-to-refresh, a reusable "see more"
 * footer and the warning list adapter. lazyLoad, which pull-to-refresh also calls, starts two
 * independent requests. The first fills the warning list with up to three entries. The second zips
 * home data, station info and weather into one HomeSnapshot, which handleHome spreads over two
 * dashboards, six labelled text lines, the real-time view, weather columns and the title.
 * handleHome also stores stationId, and the banner click handlers read it to open the station
 * benefit screen.
 */
package com.zenvanix.app.ui.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.brinovex.core.sdk.util.NumberUtils;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AFragment;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.HomeData;
import com.zenvanix.app.data.model.HomeSnapshot;
import com.zenvanix.app.data.model.LogInfo;
import com.zenvanix.app.data.model.StationInfo;
import com.zenvanix.app.data.model.Weather;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.widgets.DashboardView;
import com.zenvanix.app.widgets.RealTimeView;
import com.zenvanix.app.widgets.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.functions.Function3;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Route(path = "/ui/home_tab")
public class HomeFragment extends AFragment {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout mHomeRefreshLayout;
    @BindView(R.id.home_warning_list)
    RecyclerView mHomeWarningList;
    @BindView(R.id.home_power_create_warning)
    TextView mHomePowerCreateWarning;
    @BindView(R.id.home_power_create_dashboard)
    DashboardView mHomePowerCreateDashboard;
    @BindView(R.id.home_today_power_create)
    TextView mHomeTodayPowerCreate;
    @BindView(R.id.home_today_power_use_green)
    TextView mHomeTodayPowerUseGreen;
    @BindView(R.id.home_today_revenue)
    TextView mHomeTodayRevenue;
    @BindView(R.id.home_power_use)
    TextView mHomePowerUse;
    @BindView(R.id.home_power_use_buy)
    TextView mHomePowerUseBuy;
    @BindView(R.id.home_power_use_pay)
    TextView mHomePowerUsePay;
    @BindView(R.id.home_realtime_view)
    RealTimeView mHomeRealtimeView;
    @BindView(R.id.home_weather_container)
    LinearLayout mHomeWeatherContainer;
    @BindView(R.id.home_power_use_dashboard)
    DashboardView mHomePowerUseDashboard;
    @BindView(R.id.home_power_use_warning)
    TextView mHomePowerUseWarning;
    @BindView(R.id.home_power_use_status)
    TextView mHomePowerUseStatus;
    @BindView(R.id.home_power_create_status)
    TextView mHomePowerCreateStatus;


    /**
     * Created once in initView; each warning response clears it and refills it.
     */
    private WarningAdapter warningAdapter;
    /**
     * Null until a snapshot arrives with station info, and until then the banner clicks that need
     * it do nothing; a later snapshot with station info overwrites it.
     */
    private String stationId;
    /**
     * Inflated once in initView and reused as the warning list footer on every reload, not built
     * anew each time.
     */
    private View seeMoreView;

    @Override
    protected void initView() {
        // 初始化titleBar
        ((LinearLayout.LayoutParams) mTitleBar.getLayoutParams()).topMargin = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        // The top margin was changed on the existing params object, so a new layout pass is
        // requested for the status-bar offset to take effect.
        mTitleBar.requestLayout();
        mTitleBar.setTransparentBackground();

        mTitleBar.getTitleBarTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/ui/station_detail").navigation();
            }
        });

        // Load-more is turned off, and a pull only reruns lazyLoad. Only homeObserver's callbacks
        // stop the refresh indicator, so the warning request has no part in ending it.
        mHomeRefreshLayout.setEnableLoadMore(false);
        mHomeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                lazyLoad();
            }
        });


        // Inflated with no parent, so the footer gets no layout params from a container until the
        // adapter adds it.
        seeMoreView = getLayoutInflater().inflate(R.layout.view_see_more, null, false);
        seeMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the generic fragment container with a title string and a fragment id; the
                // target screen reads these extras by the keys TITLE and FRAGMENT_ID.
                ARouter.getInstance().build("/ui/fragment_container")
                        .withString("TITLE", getString(R.string.label_home_banner_warning))
                        .withInt("FRAGMENT_ID", 5)
                        .navigation();
            }
        });

        warningAdapter = new WarningAdapter();
        // The adapter shows this empty view whenever the warning data holds no items.
        warningAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_empty_view, null));
        mHomeWarningList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomeWarningList.setAdapter(warningAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected boolean shouldLazyLoad() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        BaseObserver listObserver = new BaseObserver<List<LogInfo>>() {

            @Override
            public void onNext(List<LogInfo> logInfoList) {
                handleWarnings(logInfoList);
            }

            @Override
            protected void onFailure(String msg) {
                ToastUtils.showShort(msg);
            }

            private void handleWarnings(List<LogInfo> logInfoList) {
                // The old rows are removed and the list is redrawn before new rows are added, so a
                // reload replaces the earlier warnings rather than appending to them.
                warningAdapter.getData().clear();
                warningAdapter.notifyDataSetChanged();

                // Caps the list at three rows. For example, five warnings give three rows plus the
                // footer, and two warnings give two rows and no footer.
                int length = Math.min(logInfoList.size(), 3);

                for (int i = 0; i < length; i++) {
                    warningAdapter.addData(logInfoList.get(i));
                }

                // Removing footers first keeps a reload from adding the same footer view twice,
                // or keeping it for three warnings or fewer.
                warningAdapter.removeAllFooterView();
                if (logInfoList.size() > 3) {
                    warningAdapter.addFooterView(seeMoreView);
                }
            }
        };
        // Registered before subscribing, like homeObserver below, so AFragment receives the
        // observer before any response can reach it.
        addDisposable(listObserver);
        DataRepository.getInstance().fetchWarningList()
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(listObserver);


        BaseObserver homeObserver = new BaseObserver<HomeSnapshot>() {

            @Override
            public void onNext(HomeSnapshot homeSnapshot) {
                handleHome(homeSnapshot);
            }

            @Override
            protected void onFailure(String msg) {
                // ButterKnife sets bound view fields to null when bindings are cleared. The check
                // guards against a failure arriving after that point.
                if (mHomeRefreshLayout != null) {
                    // The refresh indicator is stopped on failure as well as on success, so a
                    // failed pull does not leave it spinning.
                    mHomeRefreshLayout.finishRefresh();
                    mHomeRefreshLayout.finishLoadMore();
                }
                ToastUtils.showShort(msg);
            }

            private void handleHome(HomeSnapshot homeSnapshot) {

                if (mHomeRefreshLayout != null) {
                    mHomeRefreshLayout.finishRefresh();
                    mHomeRefreshLayout.finishLoadMore();
                }

                // Without home data, the dashboards, text lines, real-time view and weather are
                // all left as they were, because the weather block is nested in this branch;
                // station info below is still applied.
                if (homeSnapshot.data != null) {
                    // Only a flag equal to exactly 1 shows the status label; any other value, 0
                    // included, hides it.
                    mHomePowerCreateStatus.setVisibility(homeSnapshot.data.safeUseFlag == 1 ? View.VISIBLE : View.GONE);

                    mHomePowerCreateDashboard.setMax(NumberUtils.toFloatOrZero(homeSnapshot.data.capacity));
                    mHomePowerCreateDashboard.setCurrentValue(NumberUtils.toFloatOrZero(homeSnapshot.data.totalPower));

                    // Each reload either shows the alarm text or hides the label, so an alarm from
                    // an earlier load does not stay visible once the field comes back empty.
                    if (homeSnapshot.data.inverterAlarm != null && !TextUtils.isEmpty(homeSnapshot.data.inverterAlarm)) {
                        mHomePowerCreateWarning.setText(homeSnapshot.data.inverterAlarm);
                        mHomePowerCreateWarning.setVisibility(View.VISIBLE);
                    } else {
                        mHomePowerCreateWarning.setVisibility(View.GONE);
                    }

                    // Each line is a gray label followed, only when the value is present, by a
                    // space, the value and a unit. For example, todayKWH "12.5" gives the label
                    // plus " 12.5KWH", and a missing value leaves just the label.
                    SimplifySpanBuild todayPowerCreate = new SimplifySpanBuild();
                    todayPowerCreate.append(new SpecialTextUnit(getString(R.string.label_home_today_power_create),
                            ContextCompat.getColor(getActivity(), R.color.colorGray)));
                    if (homeSnapshot.data.todayKWH != null && !TextUtils.isEmpty(homeSnapshot.data.todayKWH)) {
                        todayPowerCreate.append(" ").append(homeSnapshot.data.todayKWH).append("KWH");
                    }
                    mHomeTodayPowerCreate.setText(todayPowerCreate.build());

                    SimplifySpanBuild todayOwn = new SimplifySpanBuild();
                    todayOwn.append(new SpecialTextUnit(getString(R.string.label_home_today_power_create_green),
                            ContextCompat.getColor(getActivity(), R.color.colorGray)));
                    if (homeSnapshot.data.todaySelfUse != null && !TextUtils.isEmpty(homeSnapshot.data.todaySelfUse)) {
                        todayOwn.append(" ").append(homeSnapshot.data.todaySelfUse).append("KWH");
                    }
                    mHomeTodayPowerUseGreen.setText(todayOwn.build());


                    SimplifySpanBuild todayRevenue = new SimplifySpanBuild();
                    todayRevenue.append(new SpecialTextUnit(getString(R.string.label_home_today_revenue),
                            ContextCompat.getColor(getActivity(), R.color.colorGray)));
                    if (homeSnapshot.data.todayRevenue != null && !TextUtils.isEmpty(homeSnapshot.data.todayRevenue)) {
                        // Unlike the energy lines, the revenue value is drawn in the red colour
                        // and its unit comes from todayRevenueUnit in the response, not a fixed
                        // "KWH".
                        todayRevenue.append(" ").append(new SpecialTextUnit(homeSnapshot.data.todayRevenue, ContextCompat.getColor(getActivity(), R.color.colorWaringRed))).append(homeSnapshot.data.todayRevenueUnit);
                    }
                    mHomeTodayRevenue.setText(todayRevenue.build());

                    // Same rule as the generation status: shown only when leakageFlag is exactly
                    // 1.
                    mHomePowerUseStatus.setVisibility(homeSnapshot.data.leakageFlag == 1 ? View.VISIBLE : View.GONE);

                    // The load dashboard is scaled to maxLoadPower and shows loadPower against it,
                    // the same way the generation dashboard uses capacity and totalPower.
                    mHomePowerUseDashboard.setMax(NumberUtils.toFloatOrZero(homeSnapshot.data.maxLoadPower));
                    mHomePowerUseDashboard.setCurrentValue(NumberUtils.toFloatOrZero(homeSnapshot.data.loadPower));

                    if (homeSnapshot.data.kkDeviceAlarm != null && !TextUtils.isEmpty(homeSnapshot.data.kkDeviceAlarm)) {
                        mHomePowerUseWarning.setText(homeSnapshot.data.kkDeviceAlarm);
                        mHomePowerUseWarning.setVisibility(View.VISIBLE);
                    } else {
                        mHomePowerUseWarning.setVisibility(View.GONE);
                    }

                    SimplifySpanBuild todayLoad = new SimplifySpanBuild();
                    todayLoad.append(new SpecialTextUnit(getString(R.string.label_home_today_power_use),
                            ContextCompat.getColor(getActivity(), R.color.colorGray)));
                    if (homeSnapshot.data.eLoadDay != null && !TextUtils.isEmpty(homeSnapshot.data.eLoadDay)) {
                        todayLoad.append(" ").append(homeSnapshot.data.eLoadDay).append("KWH");
                    }
                    mHomePowerUse.setText(todayLoad.build());

                    SimplifySpanBuild todayBuy = new SimplifySpanBuild();
                    todayBuy.append(new SpecialTextUnit(getString(R.string.label_home_today_power_buy),
                            ContextCompat.getColor(getActivity(), R.color.colorGray)));
                    if (homeSnapshot.data.todayBuy != null && !TextUtils.isEmpty(homeSnapshot.data.todayBuy)) {
                        todayBuy.append(" ").append(homeSnapshot.data.todayBuy).append("KWH");
                    }
                    mHomePowerUseBuy.setText(todayBuy.build());

                    SimplifySpanBuild todayLoadPay = new SimplifySpanBuild();
                    todayLoadPay.append(new SpecialTextUnit(getString(R.string.label_home_today_pay),
                            ContextCompat.getColor(getActivity(), R.color.colorGray)));
                    if (homeSnapshot.data.todayPay != null && !TextUtils.isEmpty(homeSnapshot.data.todayPay)) {
                        // The pay value is drawn in red and, unlike the other lines, has no unit
                        // appended.
                        todayLoadPay.append(" ").append(new SpecialTextUnit(homeSnapshot.data.todayPay, ContextCompat.getColor(getActivity(), R.color.colorWaringRed)));
                    }
                    mHomePowerUsePay.setText(todayLoadPay.build());

                    // Argument order is total power, battery power, meter power, load power, then
                    // soc and the watt unit label; loadPower feeds both this view and the load
                    // dashboard.
                    mHomeRealtimeView.setData(NumberUtils.toFloatOrZero(homeSnapshot.data.totalPower),
                            NumberUtils.toFloatOrZero(homeSnapshot.data.batteryPower),
                            NumberUtils.toFloatOrZero(homeSnapshot.data.pmeter),
                            NumberUtils.toFloatOrZero(homeSnapshot.data.loadPower),
                            homeSnapshot.data.soc,
                            getString(R.string.label_unit_watt));


                    // Weather is shown only when the response has both the weather object and its
                    // data and the forecast list is non-empty; otherwise the columns from an
                    // earlier load stay in place.
                    if (homeSnapshot.weather != null && homeSnapshot.weather.weatherData != null) {
                        List<Weather.DataModel.ForecastModel> forecast = homeSnapshot.weather.weatherData.forecast;
                        if (forecast != null && !forecast.isEmpty()) {
                            // Old columns are removed first so that a reload replaces them;
                            // without this every refresh would add up to three more.
                            if (mHomeWeatherContainer.getChildCount() > 0) {
                                mHomeWeatherContainer.removeAllViews();
                            }
                            // This builds a column for each of the first three days, and the
                            // first is highlighted.
                            for (int i = 0; i < Math.min(forecast.size(), 3); i++) {
                                TextView itemView = new TextView(getContext());
                                // Zero width with weight 1 splits the row evenly among the
                                // columns.
                                LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.f);
                                // The first column gets the primary button colour and the others
                                // are white.
                                itemView.setTextColor(ContextCompat.getColor(getContext(), i == 0 ? R.color.colorButtonPrimary : R.color.white));
                                itemView.setTextSize(14);
                                itemView.setGravity(Gravity.CENTER);
                                StringBuilder weatherText = new StringBuilder();
                                if (i == 0) {
                                    weatherText.append("今天");
                                } else {
                                    // 取日期的最后一个字符拼成星期
                                    String date = forecast.get(i).date;
                                    // The later columns keep only the last character of the date
                                    // after the fixed prefix; for example a date "abc3" gives "3".
                                    if (date != null && !TextUtils.isEmpty(date)) {
                                        int length = date.length();
                                        date = date.substring(length - 1, length);
                                    }
                                    weatherText.append("周" + date);
                                }
                                // The forecast type goes on its own line exactly as received.
                                weatherText.append("\n").append(forecast.get(i).type).append("\n");
                                // 温度只保留标签之后的部分
                                String low = forecast.get(i).low;
                                if (low != null && !TextUtils.isEmpty(low)) {
                                    // Only the part after the first space is kept; for "ab cd"
                                    // this gives "cd". With no space, indexOf returns -1, the
                                    // start becomes 0, and the whole text stays.
                                    low = low.substring(low.indexOf(' ') + 1, low.length());
                                }
                                weatherText.append(low).append("/");
                                String high = forecast.get(i).high;
                                if (high != null && !TextUtils.isEmpty(high)) {
                                    high = high.substring(high.indexOf(' ') + 1, high.length());
                                }
                                weatherText.append(high);
                                // The trim removes any whitespace left at the start or end of the
                                // built text.
                                itemView.setText(weatherText.toString().trim());

                                mHomeWeatherContainer.addView(itemView, itemLayoutParams);
                            }
                        }
                    }
                }

                if (homeSnapshot.stationInfo != null) {
                    // The title falls back to an empty string when the customer name is missing,
                    // rather than keeping the previous title.
                    stationId = homeSnapshot.stationInfo.stationId;
                    String customerName = homeSnapshot.stationInfo.customerName;
                    mTitleBar.setTitle(customerName != null && !TextUtils.isEmpty(customerName) ? customerName : "");
                }
            }
        };

        addDisposable(homeObserver);

        // zip waits until each of the three sources has emitted before building a snapshot, and
        // pairs their items in order. If any source errors, the combined stream errors too and no
        // snapshot is built.
        io.reactivex.Observable.zip(DataRepository.getInstance().fetchHomeData(),
                DataRepository.getInstance().fetchStation(),
                DataRepository.getInstance().fetchWeather(),
                new Function3<HomeData, StationInfo, Weather, HomeSnapshot>() {

                    @Override
                    public HomeSnapshot apply(HomeData homeData, StationInfo stationInfo, Weather weather) throws Exception {
                        // Packs the three results into one HomeSnapshot without any checks, so any
                        // of its fields may be null and handleHome checks each one.
                        HomeSnapshot homeSnapshot = new HomeSnapshot();
                        homeSnapshot.data = homeData;
                        homeSnapshot.stationInfo = stationInfo;
                        homeSnapshot.weather = weather;
                        return homeSnapshot;
                    }
                })
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(homeObserver);
    }

    @OnClick(R.id.home_power_create_banner)
    public void onMHomePowerCreateBannerClicked() {
    }

    @OnClick(R.id.home_power_use_banner)
    public void onMHomePowerUseBannerClicked() {
        // Opens the benefit screen with LOAD 1 from the power-use banner; the creation banner's
        // handler passes 0. Nothing happens while stationId is unknown.
        if (stationId != null && !TextUtils.isEmpty(stationId)) {
            ARouter.getInstance().build("/ui/station_benefit").withString("STATION_ID", stationId).withInt("LOAD", 1).navigation();
        }
    }

    @OnClick(R.id.home_power_create_banner)
    public void onViewClicked() {
        if (stationId != null && !TextUtils.isEmpty(stationId)) {
            ARouter.getInstance().build("/ui/station_benefit").withString("STATION_ID", stationId).withInt("LOAD", 0).navigation();
        }
    }

    @OnClick(R.id.home_realtime_banner)
    public void onMHomeRealtimeBannerClicked() {
    }

    @OnClick(R.id.home_warning_banner)
    public void onMHomeWarningBannerClicked() {
    }

    @OnClick(R.id.home_weather_banner)
    public void onMHomeWeatherBannerClicked() {
    }

    /**
     * Static, so it holds no reference to the fragment; it binds each LogInfo row of
     * item_home_warning.
     */
    private static class WarningAdapter extends BaseQuickAdapter<LogInfo, BaseViewHolder> {

        /**
         * Both formats are built once with the default locale and reused for every row, so the
         * parsed time is shown as a date line over an hour-and-minute line.
         */
        private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        /**
         * One buffer shared by all binds; bindWarning empties it at the start of each call so no
         * text carries over from the previous row.
         */
        private final StringBuilder textBuilder = new StringBuilder();

        public WarningAdapter() {
            super(R.layout.item_home_warning);
        }

        @Override
        protected void convert(BaseViewHolder helper, LogInfo item) {
            bindWarning(helper, item);
        }

        protected void bindWarning(BaseViewHolder helper, LogInfo item) {
            if (item.datetime != null && !TextUtils.isEmpty(item.datetime)) {
                // The datetime string is parsed with a zero offset, so the same instant is
                // formatted twice, once per format, and the two parts are joined by a newline.
                Date date = TimeUtils.getDate(item.datetime, 0L, TimeConstants.SEC);
                helper.setText(R.id.item_home_warning_date_time, TimeUtils.getString(date, dateFormat, 0L, TimeConstants.SEC) + "\n" + TimeUtils.getString(date, timeFormat, 0L, TimeConstants.SEC));
            } else {
                helper.setText(R.id.item_home_warning_date_time, "");
            }
            helper.setText(R.id.item_home_warning_content, item.info != null && !TextUtils.isEmpty(item.info) ? item.info : "");
            textBuilder.delete(0, textBuilder.length());
            // Name and device name are joined by a space and then trimmed; for example, an empty
            // name with device name "X" gives " X", which shows as "X".
            textBuilder.append(item.name != null && !TextUtils.isEmpty(item.name) ? item.name : "");
            textBuilder.append(" ");
            textBuilder.append(item.deviceName != null && !TextUtils.isEmpty(item.deviceName) ? item.deviceName : "");
            helper.setText(R.id.item_home_warning_name, textBuilder.toString().trim());
        }

    }
}
