/*
 * Shows a station's energy figures and charts, with wording and data fields picked by loadType: 0
 * for generation, anything else for consumption. initView sets the titles and today's date and
 * wires the segment tabs. initData then draws the power curve and fetches the HomeData summary
 * figures. Each tab selection calls loadChart with the tab position as a string key. The fetched
 * records are turned into index-aligned label and value string lists, which drawChart renders as a
 * line chart for power or a column chart for the period totals. Confirming a date in the picker
 * updates selectedDate and reloads the power curve.
 */
package com.zenvanix.app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ToastUtils;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.brinovex.core.sdk.util.NumberUtils;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvanix.app.R;
import com.zenvanix.app.base.AActivity;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.ElectricSummary;
import com.zenvanix.app.data.model.HomeData;
import com.zenvanix.app.data.model.PowerRecord;
import com.zenvanix.app.data.remote.observer.BaseObserver;
import com.zenvanix.app.widgets.DateTimePickerDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.formatter.SimpleColumnChartValueFormatter;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * The route path lets the screen be opened through ARouter, and the generated injector copies the
 * "STATION_ID" and "LOAD" extras into the autowired fields.
 */
@Route(path = "/ui/station_benefit")
public class StationBenefitActivity extends AActivity {

    // Shared formatter; its pattern is switched before each parse/format.
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    @BindView(R.id.station_benefit_chart_tab)
    SegmentTabLayout mStationBenefitChartTab;
    @BindView(R.id.station_benefit_chart)
    LineChartView mStationBenefitChart;
    @BindView(R.id.station_benefit_today_generation_title)
    TextView mStationBenefitTodayGenerationTitle;
    @BindView(R.id.station_benefit_today_generation)
    TextView mStationBenefitTodayGeneration;
    @BindView(R.id.station_benefit_today_earnings_title)
    TextView mStationBenefitTodayEarningsTitle;
    @BindView(R.id.station_benefit_today_earnings)
    TextView mStationBenefitTodayEarnings;
    @BindView(R.id.station_benefit_monthly_generation_title)
    TextView mStationBenefitMonthlyGenerationTitle;
    @BindView(R.id.station_benefit_monthly_generation)
    TextView mStationBenefitMonthlyGeneration;
    @BindView(R.id.station_benefit_monthly_earnings_title)
    TextView mStationBenefitMonthlyEarningsTitle;
    @BindView(R.id.station_benefit_monthly_earnings)
    TextView mStationBenefitMonthlyEarnings;
    @BindView(R.id.station_benefit_total_generation_title)
    TextView mStationBenefitTotalGenerationTitle;
    @BindView(R.id.station_benefit_total_generation)
    TextView mStationBenefitTotalGeneration;
    @BindView(R.id.station_benefit_total_earnings_title)
    TextView mStationBenefitTotalEarningsTitle;
    @BindView(R.id.station_benefit_total_earnings)
    TextView mStationBenefitTotalEarnings;
    @BindView(R.id.station_benefit_co2_reduction_title)
    TextView mStationBenefitCo2ReductionTitle;
    @BindView(R.id.station_benefit_co2_reduction)
    TextView mStationBenefitCo2Reduction;
    @BindView(R.id.station_benefit_planting_trees_title)
    TextView mStationBenefitPlantingTreesTitle;
    @BindView(R.id.station_benefit_planting_trees)
    TextView mStationBenefitPlantingTrees;
    @BindView(R.id.station_benefit_coal_saving_title)
    TextView mStationBenefitCoalSavingTitle;
    @BindView(R.id.station_benefit_coal_saving)
    TextView mStationBenefitCoalSaving;
    @BindView(R.id.station_benefit_refresh_layout)
    SmartRefreshLayout mStationBenefitRefreshLayout;
    @BindView(R.id.station_benefit_chart_title)
    TextView mStationBenefitChartTitle;
    @BindView(R.id.station_benefit_day)
    TextView mStationBenefitDay;
    @BindView(R.id.station_benefit_chart_bar)
    ColumnChartView mStationBenefitChartBar;
    /**
     * Read from the benefit_tabs array. A title's position becomes the loadChart key, so the array
     * order must be power, daily, monthly, yearly to match keys "0" to "3".
     */
    private String[] tabTitles = null;
    /**
     * Created on the first tap of the date label and reused afterwards.
     */
    private DateTimePickerDialog datePicker;
    /**
     * Holds the yyyy-MM-dd pattern. It formats both the visible date label and the date string
     * sent with the power request.
     */
    private DateFormat dayFormat;
    /**
     * Starts as the current time in initView and changes only when a date is confirmed in the
     * picker.
     */
    private Date selectedDate;
    /**
     * Index-aligned with powerValues: entry i of each list describes the same record. Both are
     * cleared and refilled on every successful power fetch.
     */
    private List<String> powerTimeLabels = new ArrayList<>();
    private List<String> powerValues = new ArrayList<>();
    /**
     * All six period lists are cleared on every successful summary fetch, whatever the tab, and
     * only the pair for the requested tab is refilled.
     */
    private List<String> dailyLabels = new ArrayList<>();
    private List<String> dailyValues = new ArrayList<>();
    private List<String> monthlyLabels = new ArrayList<>();
    private List<String> monthlyValues = new ArrayList<>();
    private List<String> yearlyLabels = new ArrayList<>();
    private List<String> yearlyValues = new ArrayList<>();

    /**
     * Filled from the "STATION_ID" extra by the generated injector.
     */
    @Autowired(name = "STATION_ID")
    public String stationId;

    // 0 shows generation figures, anything else shows consumption figures
    @Autowired(name = "LOAD")
    public int loadType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_station_benefit;
    }

    @Override
    protected void initView() {
        // Colours the status bar with colorPrimary, and fitsSystemWindows keeps the layout from
        // drawing under it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.colorPrimary)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init();
        // The title and the ten labels below are set only once, so loadType must already be
        // injected when initView runs.
        setTitle(loadType == 0 ? R.string.title_generation : R.string.label_electricity_consumption);
        mStationBenefitTodayEarningsTitle.setText(getString(loadType == 0 ? R.string.label_today_earnings : R.string.label_today_consumption));
        mStationBenefitCo2ReductionTitle.setText(getString(loadType == 0 ? R.string.label_co2_reduction : R.string.label_co2_emissions));
        mStationBenefitTodayGenerationTitle.setText(getString(loadType == 0 ? R.string.label_today_generation : R.string.label_today_power_use));
        mStationBenefitMonthlyEarningsTitle.setText(getString(loadType == 0 ? R.string.label_monthly_earnings : R.string.label_monthly_consumption));
        mStationBenefitCoalSavingTitle.setText(getString(loadType == 0 ? R.string.label_coal_saving : R.string.label_coal_consumption));
        mStationBenefitMonthlyGenerationTitle.setText(getString(loadType == 0 ? R.string.label_monthly_generation : R.string.label_monthly_power_use));
        mStationBenefitTotalEarningsTitle.setText(getString(loadType == 0 ? R.string.label_total_earnings : R.string.label_total_consumption));
        mStationBenefitPlantingTreesTitle.setText(getString(loadType == 0 ? R.string.label_planting_trees : R.string.label_consume_trees));
        mStationBenefitTotalGenerationTitle.setText(getString(loadType == 0 ? R.string.label_total_generation : R.string.label_total_power_use));

        // Loaded before setupChartTabs, which passes these titles to the tab layout.
        tabTitles = getResources().getStringArray(R.array.benefit_tabs);

        // Both pull gestures are off. The observers still call finishRefresh and finishLoadMore,
        // which is harmless while the layout is not refreshing.
        mStationBenefitRefreshLayout.setEnableRefresh(false);
        mStationBenefitRefreshLayout.setEnableLoadMore(false);

        // Must be created before the label below and before initData's first loadChart call,
        // because both format selectedDate with it.
        dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        selectedDate = TimeUtils.getNowDate();
        mStationBenefitDay.setText(TimeUtils.getString(selectedDate, dayFormat, 0, TimeConstants.SEC));

        // From here on, each tab switch triggers its own request through loadChart.
        setupChartTabs();
    }

    @Override
    protected void initData() {
        // Starts on the power curve for selectedDate, the same chart that tab position 0 loads.
        loadChart("0");

        // The loading indicator appears in onStart and is dismissed in both onSuccess and
        // onFailure, so it never stays on after a finished request.
        BaseObserver<HomeData> observer = new BaseObserver<HomeData>() {
            @Override
            protected void onFailure(String message) {
                dismissLoading();
                // Guards against the bound view being null before stopping any refresh animation.
                if (mStationBenefitRefreshLayout != null) {
                    mStationBenefitRefreshLayout.finishRefresh();
                    mStationBenefitRefreshLayout.finishLoadMore();
                }
                ToastUtils.showShort(message);
            }

            @Override
            public void onSuccess(HomeData data) {
                dismissLoading();
                if (mStationBenefitRefreshLayout != null) {
                    mStationBenefitRefreshLayout.finishRefresh();
                    mStationBenefitRefreshLayout.finishLoadMore();
                }
                // A null payload leaves the figures showing whatever text they already had.
                if (data != null) {
                    mStationBenefitTodayGeneration.setText(loadType == 0 ? data.todayKWH : data.eLoadDay);
                    mStationBenefitMonthlyGeneration.setText(loadType == 0 ? data.monthKWH : data.monthLoadKWH);
                    mStationBenefitTotalGeneration.setText(loadType == 0 ? data.totalKWH : data.totalLoadKWH);
                    // Each amount is its value string joined directly to its unit string with no
                    // separator. For example, "3.2" and "k" show as "3.2k".
                    mStationBenefitTodayEarnings.setText(loadType == 0 ? (data.todayRevenue + data.todayRevenueUnit) : (data.todayPay + data.todayPayUnit));
                    mStationBenefitMonthlyEarnings.setText(loadType == 0 ? (data.monthRevenue + data.monthRevenueUnit) : (data.monthLoadPay + data.monthLoadPayUnit));
                    mStationBenefitTotalEarnings.setText(loadType == 0 ? (data.totalRevenue + data.totalRevenueUnit) : (data.totalLoadPay + data.totalLoadPayUnit));
                    mStationBenefitCo2Reduction.setText(loadType == 0 ? (data.saveCO2 + data.saveCO2Unit) : (data.produceCO2 + data.produceCO2Unit));
                    mStationBenefitPlantingTrees.setText(loadType == 0 ? (data.saveTree + data.saveTreeUnit) : (data.useTree + data.useTreeUnit));
                    mStationBenefitCoalSaving.setText(loadType == 0 ? (data.saveSoot + data.saveSootUnit) : (data.useSoot + data.useSootUnit));
                }
            }

            @Override
            protected void onStart() {
                // super.onStart runs first, then the loading indicator is shown before the request
                // is made.
                super.onStart();
                showLoading();
            }
        };
        // The observer is registered before subscribing, so it is tracked from the moment the
        // request starts.
        addDisposable(observer);
        DataRepository.getInstance()
                .fetchHomeData()
                .compose(RxSchedulers.getComputationTransformer())
                .subscribe(observer);
    }

    /**
     * Loads the chart for a tab: "0" is the power curve of the selected day,
     * "1", "2" and "3" are the daily, monthly and yearly totals.
     */
    private void loadChart(String tab) {
        // The tab key is compared as a string. Any key other than "0" takes the summary branch and
        // is passed unchanged to fetchElectricSummaries.
        if (tab.equalsIgnoreCase("0")) {
            // The date label is shown only here, because only the power request depends on
            // selectedDate.
            mStationBenefitDay.setVisibility(View.VISIBLE);
            mStationBenefitChartTitle.setText(R.string.title_power);
            BaseObserver<List<PowerRecord>> observer = new BaseObserver<List<PowerRecord>>() {
                @Override
                protected void onFailure(String message) {
                    // Chart requests only show a toast on failure: they show no loading indicator,
                    // and the previous chart stays on screen.
                    ToastUtils.showShort(message);
                }

                @Override
                public void onSuccess(List<PowerRecord> powerRecords) {
                    // A null list keeps the current chart and label lists untouched.
                    if (powerRecords != null) {
                        powerTimeLabels.clear();
                        powerValues.clear();
                        // The list size is read once into j before the loop starts.
                        for (int i = 0, j = powerRecords.size(); i < j; i++) {
                            PowerRecord powerRecord = powerRecords.get(i);
                            String time = powerRecord.time;
                            // An empty or null time goes into the labels as it is, unformatted.
                            if (time != null && !TextUtils.isEmpty(time)) {
                                try {
                                    // The pattern must be set back to the full timestamp before
                                    // every parse, because the previous record left it at HH:mm. A
                                    // time part of 08:30:00 ends up as the label 08:30.
                                    dateTimeFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
                                    Date date = dateTimeFormat.parse(time);
                                    dateTimeFormat.applyPattern("HH:mm");
                                    time = dateTimeFormat.format(date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            powerTimeLabels.add(time);
                            // Values stay strings here and are converted to floats through
                            // NumberUtils.toFloatOrZero in drawChart.
                            powerValues.add(powerRecord.value);
                        }
                        drawChart(powerTimeLabels, powerValues, true);
                    }
                }
            };
            addDisposable(observer);
            DataRepository.getInstance()
                    .fetchPowerList(TimeUtils.getString(selectedDate, dayFormat, 0, TimeConstants.SEC), loadType)
                    .compose(RxSchedulers.getComputationTransformer())
                    .subscribe(observer);
        } else {
            // Hides the date label, because period totals do not use selectedDate.
            mStationBenefitDay.setVisibility(View.GONE);
            mStationBenefitChartTitle.setText(loadType == 0 ? R.string.title_generation : R.string.label_electricity_consumption);
            BaseObserver<List<ElectricSummary>> observer = new BaseObserver<List<ElectricSummary>>() {
                @Override
                protected void onFailure(String message) {
                    ToastUtils.showShort(message);
                }

                @Override
                public void onSuccess(List<ElectricSummary> electricSummaries) {
                    // A null list keeps the current chart. Otherwise every period list is reset
                    // before the records are sorted into the requested one.
                    if (electricSummaries != null) {
                        dailyLabels.clear();
                        dailyValues.clear();
                        monthlyLabels.clear();
                        monthlyValues.clear();
                        yearlyLabels.clear();
                        yearlyValues.clear();
                        for (int i = 0, j = electricSummaries.size(); i < j; i++) {
                            ElectricSummary electricSummary = electricSummaries.get(i);
                            // The tab key is checked for each record. Only daily dates are
                            // re-parsed, from yyyy-MM-dd down to their MM-dd part.
                            if (tab.equalsIgnoreCase("1")) {
                                String date = electricSummary.date;
                                if (date != null && !TextUtils.isEmpty(date)) {
                                    try {
                                        // As in the power branch, the pattern is reset on every
                                        // record because the previous record left it at MM-dd.
                                        dateTimeFormat.applyPattern("yyyy-MM-dd");
                                        Date day = dateTimeFormat.parse(date);
                                        dateTimeFormat.applyPattern("MM-dd");
                                        date = dateTimeFormat.format(day);
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                dailyLabels.add(date);
                                dailyValues.add(electricSummary.value);
                            } else if (tab.equalsIgnoreCase("2")) {
                                // Monthly and yearly dates are used as labels exactly as received.
                                monthlyLabels.add(electricSummary.date);
                                monthlyValues.add(electricSummary.value);
                            } else if (tab.equalsIgnoreCase("3")) {
                                yearlyLabels.add(electricSummary.date);
                                yearlyValues.add(electricSummary.value);
                            }
                        }
                        // A key other than "1" to "3" fills no list and draws nothing, so the
                        // previous chart stays visible.
                        if (tab.equalsIgnoreCase("1")) {
                            drawChart(dailyLabels, dailyValues, false);
                        } else if (tab.equalsIgnoreCase("2")) {
                            drawChart(monthlyLabels, monthlyValues, false);
                        } else if (tab.equalsIgnoreCase("3")) {
                            drawChart(yearlyLabels, yearlyValues, false);
                        }
                    }
                }
            };
            addDisposable(observer);
            DataRepository.getInstance()
                    .fetchElectricSummaries(tab, loadType)
                    .compose(RxSchedulers.getComputationTransformer())
                    .subscribe(observer);
        }
    }

    private void setupChartTabs() {
        mStationBenefitChartTab.setTabData(tabTitles);
        mStationBenefitChartTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The position is passed as a string key. Position 2, for example, becomes "2" and
                // loads the monthly totals.
                loadChart(String.valueOf(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Shows the values as a line chart when {@code isPower} is set, otherwise as a column chart.
     */
    private void drawChart(List<String> labels, List<String> values, boolean isPower) {
        // Label i sits at x = i, the same index that the point or column for value i uses.
        List<lecho.lib.hellocharts.model.AxisValue> axisValues = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            axisValues.add(new lecho.lib.hellocharts.model.AxisValue(i).setLabel(labels.get(i)));
        }
        lecho.lib.hellocharts.model.Axis gridAxis = new lecho.lib.hellocharts.model.Axis();
        gridAxis.setHasLines(true);
        gridAxis.setAutoGenerated(true);
        gridAxis.setLineColor(androidx.core.content.ContextCompat.getColor(Utils.getApp(), R.color.color_alpha_05_white));
        gridAxis.setTextColor(androidx.core.content.ContextCompat.getColor(Utils.getApp(), R.color.colorGray));
        // Exactly one of the two chart views is visible after each draw.
        mStationBenefitChart.setVisibility(isPower ? View.VISIBLE : View.GONE);
        mStationBenefitChartBar.setVisibility(isPower ? View.GONE : View.VISIBLE);
        if (isPower) {
            List<Line> lines = new ArrayList<>();
            List<PointValue> list = new ArrayList<>();
            for (int i = 0; i < values.size(); i++) {
                // The x position is the list index, and the y position is the parsed value.
                list.add(new PointValue(i, NumberUtils.toFloatOrZero(values.get(i))));
            }
            // Labels are shown on every point with two decimals, and straight segments join the
            // points.
            Line line = new Line(list).setShape(ValueShape.CIRCLE)
                    .setHasLabelsOnlyForSelected(false)
                    .setFilled(false)
                    .setStrokeWidth(1)
                    .setHasPoints(true)
                    .setCubic(false)
                    .setColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorButtonPrimary))
                    .setFormatter(new lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter(2))
                    .setHasLabels(true);
            lines.add(line);
            lecho.lib.hellocharts.model.LineChartData lineData = new lecho.lib.hellocharts.model.LineChartData(lines);
            lineData.setAxisXBottom(new lecho.lib.hellocharts.model.Axis(axisValues)
                    .setAutoGenerated(false)
                    .setMaxLabelChars(axisValues.size() > 6 ? 4 : 1)
                    .setTextColor(androidx.core.content.ContextCompat.getColor(Utils.getApp(), R.color.colorGray)));
            lineData.setAxisYLeft(gridAxis);
            lineData.setAxisXTop(gridAxis);
            // Any running animation is cancelled before the data is replaced, and zooming is
            // limited to the horizontal axis.
            mStationBenefitChart.cancelDataAnimation();
            mStationBenefitChart.setZoomType(ZoomType.HORIZONTAL);
            mStationBenefitChart.setLineChartData(lineData);
        } else {
            // The count comes from labels while values are read by the same index, which relies on
            // both lists being filled in pairs.
            int size = labels.size();
            List<Column> columns = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                List<SubcolumnValue> list = new ArrayList<>();
                // Each column holds one subcolumn in the primary button colour, labelled with two
                // decimals.
                list.add(new SubcolumnValue(NumberUtils.toFloatOrZero(values.get(i)),
                        androidx.core.content.ContextCompat.getColor(Utils.getApp(), R.color.colorButtonPrimary)));
                columns.add(new Column(list).setFormatter(new SimpleColumnChartValueFormatter(2)).setHasLabels(true));
            }
            lecho.lib.hellocharts.model.ColumnChartData barData = new lecho.lib.hellocharts.model.ColumnChartData(columns);
            barData.setAxisXBottom(new lecho.lib.hellocharts.model.Axis(axisValues)
                    .setAutoGenerated(false)
                    .setMaxLabelChars(axisValues.size() > 6 ? 4 : 1)
                    .setTextColor(androidx.core.content.ContextCompat.getColor(Utils.getApp(), R.color.colorGray)));
            // Each column takes 70% of its slot's width.
            barData.setFillRatio(0.7f);
            barData.setAxisYLeft(gridAxis);
            barData.setAxisXTop(gridAxis);
            mStationBenefitChartBar.cancelDataAnimation();
            mStationBenefitChartBar.setZoomType(ZoomType.HORIZONTAL);
            mStationBenefitChartBar.setColumnChartData(barData);
        }
    }

    @OnClick(R.id.station_benefit_day)
    public void onViewClicked() {
        // The picker is built and given its listener only once. Its starting date is selectedDate
        // as it stood on the first tap.
        if (datePicker == null) {
            datePicker = new DateTimePickerDialog(this);
            datePicker.setDateTime(selectedDate);

            datePicker.setListener(new DateTimePickerDialog.OnDateTimeConfirmListener() {
                @Override
                public void onConfirm(Date startTime, Date endTime) {
                    // Only startTime is used, and endTime is ignored.
                    selectedDate = startTime;
                    mStationBenefitDay.setText(TimeUtils.getString(selectedDate, dayFormat, 0, TimeConstants.SEC));
                    // Reloads the power curve for the new date, whichever tab is currently
                    // selected.
                    loadChart("0");
                }

                @Override
                public void onCancel() {

                }
            });
        }

        // A picker that is already showing is dismissed before it is shown again.
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
        }

        datePicker.showPickers(true, false);
    }
}
