/*
 * Connects a StationBenefitActivity to the views of a laid-out screen. The constructor looks up
 * every view field by its id under the given root view and stores it on the activity. It also
 * routes clicks on the day label to the activity's onViewClicked. unbind reverses this: it clears
 * every field and detaches that listener. Every lookup is required, so the layout in source must
 * already hold each id with a matching view type. unbind works only once per binding.
 */
package com.zenvanix.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.zenvanix.app.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class StationBenefitActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private StationBenefitActivity target;

  /**
   * Kept only so unbind can detach the click listener, because by then the activity's own
   * reference to this view has been cleared.
   */
  private View stationBenefitDayView;

  /**
   * Runs on the UI thread after the activity's layout is in place; source is the root the ids are
   * searched under. Each Utils lookup throws if its id is missing or the view is of another type,
   * and the quoted field name appears in that error message.
   */
  @UiThread
  public StationBenefitActivity_ViewBinding(final StationBenefitActivity target, View source) {
    this.target = target;

    View view;
    target.mStationBenefitTodayEarnings = Utils.findRequiredViewAsType(source, R.id.station_benefit_today_earnings, "field 'mStationBenefitTodayEarnings'", TextView.class);
    target.mStationBenefitCo2Reduction = Utils.findRequiredViewAsType(source, R.id.station_benefit_co2_reduction, "field 'mStationBenefitCo2Reduction'", TextView.class);
    target.mStationBenefitTodayGeneration = Utils.findRequiredViewAsType(source, R.id.station_benefit_today_generation, "field 'mStationBenefitTodayGeneration'", TextView.class);
    target.mStationBenefitMonthlyEarnings = Utils.findRequiredViewAsType(source, R.id.station_benefit_monthly_earnings, "field 'mStationBenefitMonthlyEarnings'", TextView.class);
    target.mStationBenefitCoalSaving = Utils.findRequiredViewAsType(source, R.id.station_benefit_coal_saving, "field 'mStationBenefitCoalSaving'", TextView.class);
    target.mStationBenefitMonthlyGeneration = Utils.findRequiredViewAsType(source, R.id.station_benefit_monthly_generation, "field 'mStationBenefitMonthlyGeneration'", TextView.class);
    target.mStationBenefitTotalEarnings = Utils.findRequiredViewAsType(source, R.id.station_benefit_total_earnings, "field 'mStationBenefitTotalEarnings'", TextView.class);
    target.mStationBenefitPlantingTrees = Utils.findRequiredViewAsType(source, R.id.station_benefit_planting_trees, "field 'mStationBenefitPlantingTrees'", TextView.class);
    target.mStationBenefitTotalGeneration = Utils.findRequiredViewAsType(source, R.id.station_benefit_total_generation, "field 'mStationBenefitTotalGeneration'", TextView.class);
    target.mStationBenefitChartTab = Utils.findRequiredViewAsType(source, R.id.station_benefit_chart_tab, "field 'mStationBenefitChartTab'", SegmentTabLayout.class);
    target.mStationBenefitChartTitle = Utils.findRequiredViewAsType(source, R.id.station_benefit_chart_title, "field 'mStationBenefitChartTitle'", TextView.class);
    // This view is looked up untyped first because the same view also gets a click listener, which
    // is why its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.station_benefit_day, "field 'mStationBenefitDay' and method 'onViewClicked'");
    target.mStationBenefitDay = Utils.castView(view, R.id.station_benefit_day, "field 'mStationBenefitDay'", TextView.class);
    stationBenefitDayView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap reaches onViewClicked once; the final target captured here is the activity itself, not
    // the binding's field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    // These lookups also check the concrete class (hellocharts line and column charts,
    // SmartRefreshLayout), so changing the widget type in the layout makes construction throw.
    target.mStationBenefitChart = Utils.findRequiredViewAsType(source, R.id.station_benefit_chart, "field 'mStationBenefitChart'", LineChartView.class);
    target.mStationBenefitRefreshLayout = Utils.findRequiredViewAsType(source, R.id.station_benefit_refresh_layout, "field 'mStationBenefitRefreshLayout'", SmartRefreshLayout.class);
    target.mStationBenefitChartBar = Utils.findRequiredViewAsType(source, R.id.station_benefit_chart_bar, "field 'mStationBenefitChartBar'", ColumnChartView.class);
    target.mStationBenefitTodayEarningsTitle = Utils.findRequiredViewAsType(source, R.id.station_benefit_today_earnings_title, "field 'mStationBenefitTodayEarningsTitle'", TextView.class);
    target.mStationBenefitCo2ReductionTitle = Utils.findRequiredViewAsType(source, R.id.station_benefit_co2_reduction_title, "field 'mStationBenefitCo2ReductionTitle'", TextView.class);
    target.mStationBenefitTodayGenerationTitle = Utils.findRequiredViewAsType(source, R.id.station_benefit_today_generation_title, "field 'mStationBenefitTodayGenerationTitle'", TextView.class);
    target.mStationBenefitMonthlyEarningsTitle = Utils.findRequiredViewAsType(source, R.id.station_benefit_monthly_earnings_title, "field 'mStationBenefitMonthlyEarningsTitle'", TextView.class);
    target.mStationBenefitCoalSavingTitle = Utils.findRequiredViewAsType(source, R.id.station_benefit_coal_saving_title, "field 'mStationBenefitCoalSavingTitle'", TextView.class);
    target.mStationBenefitMonthlyGenerationTitle = Utils.findRequiredViewAsType(source, R.id.station_benefit_monthly_generation_title, "field 'mStationBenefitMonthlyGenerationTitle'", TextView.class);
    target.mStationBenefitTotalEarningsTitle = Utils.findRequiredViewAsType(source, R.id.station_benefit_total_earnings_title, "field 'mStationBenefitTotalEarningsTitle'", TextView.class);
    target.mStationBenefitPlantingTreesTitle = Utils.findRequiredViewAsType(source, R.id.station_benefit_planting_trees_title, "field 'mStationBenefitPlantingTreesTitle'", TextView.class);
    target.mStationBenefitTotalGenerationTitle = Utils.findRequiredViewAsType(source, R.id.station_benefit_total_generation_title, "field 'mStationBenefitTotalGenerationTitle'", TextView.class);
  }

  /**
   * Must be called at most once, after which the activity's view fields are all null and must not
   * be touched.
   */
  @Override
  @CallSuper
  public void unbind() {
    StationBenefitActivity target = this.target;
    // A second call lands here because the first call already set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the activity's fields, so even a partial run leaves the binding
    // marked as cleared.
    this.target = null;

    target.mStationBenefitTodayEarnings = null;
    target.mStationBenefitCo2Reduction = null;
    target.mStationBenefitTodayGeneration = null;
    target.mStationBenefitMonthlyEarnings = null;
    target.mStationBenefitCoalSaving = null;
    target.mStationBenefitMonthlyGeneration = null;
    target.mStationBenefitTotalEarnings = null;
    target.mStationBenefitPlantingTrees = null;
    target.mStationBenefitTotalGeneration = null;
    target.mStationBenefitChartTab = null;
    target.mStationBenefitChartTitle = null;
    target.mStationBenefitDay = null;
    target.mStationBenefitChart = null;
    target.mStationBenefitRefreshLayout = null;
    target.mStationBenefitChartBar = null;
    target.mStationBenefitTodayEarningsTitle = null;
    target.mStationBenefitCo2ReductionTitle = null;
    target.mStationBenefitTodayGenerationTitle = null;
    target.mStationBenefitMonthlyEarningsTitle = null;
    target.mStationBenefitCoalSavingTitle = null;
    target.mStationBenefitMonthlyGenerationTitle = null;
    target.mStationBenefitTotalEarningsTitle = null;
    target.mStationBenefitPlantingTreesTitle = null;
    target.mStationBenefitTotalGenerationTitle = null;

    // Detaching the listener drops the anonymous listener, which holds the activity, from the
    // view.
    stationBenefitDayView.setOnClickListener(null);
    stationBenefitDayView = null;
  }
}
