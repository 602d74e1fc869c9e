/*
 * Tests the station summary screen, opened from the home banners and by route with a LOAD value.
 * Every test signs in the demo account, whose station data the CloudServer serves. The tests check
 * the summary figures, the power curve of a picked day, and the day, month and year total columns,
 * editing account.station between steps to change what the cloud answers. Each tab or date change
 * runs rx once so the reply is drawn before the charts are read.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.aigestudio.wheelpicker.WheelPicker;
import com.alibaba.android.arouter.launcher.ARouter;
import com.flyco.tablayout.SegmentTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.ui.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;
import standin.cloud.CloudState;

@RunWith(RobolectricTestRunner.class)
public class StationBenefitActivityTest extends FreshStart {
	private CloudState.Account account;

	@Before
	public void setUp() throws Exception {
		// All the figures asserted below come from this account's demo station data, apart from
		// the curve the second test adds.
		account = TestSupport.signIn(cloud.state().seedDemo());
	}

	/** J18: the generation and consumption banners open their summaries. */
	@Test
	public void homeBannersOpenTheGenerationAndConsumptionSummaries() throws Exception {
		HomeFragment home = UserSteps.home();
		rx.triggerActions();
		TestSupport.idle();

		home.getView().findViewById(R.id.home_power_create_banner).performClick();
		StationBenefitActivity generation = TestSupport.launchNext(rx);
		assertEquals(TestSupport.string(R.string.title_generation), generation.getTitle().toString());
		assertEquals("23.5", text(generation, R.id.station_benefit_today_generation));
		assertEquals("512", text(generation, R.id.station_benefit_monthly_generation));
		// Earnings read with two decimals and a ¥ suffix.
		assertEquals("10.58¥", text(generation, R.id.station_benefit_today_earnings));
		assertEquals("3879.00¥", text(generation, R.id.station_benefit_total_earnings));
		assertEquals("1.6t", text(generation, R.id.station_benefit_co2_reduction));
		assertEquals("12trees", text(generation, R.id.station_benefit_planting_trees));

		// The idle lets the first click's work finish before the second banner is clicked.
		TestSupport.idle();
		home.getView().findViewById(R.id.home_power_use_banner).performClick();
		StationBenefitActivity consumption = TestSupport.launchNext(rx);
		assertEquals(TestSupport.string(R.string.label_electricity_consumption), consumption.getTitle().toString());
		// The consumption summary reuses the generation screen's view ids for its own figures.
		assertEquals("15.3", text(consumption, R.id.station_benefit_today_generation));
		assertEquals("5120", text(consumption, R.id.station_benefit_total_generation));
		assertEquals("1.26¥", text(consumption, R.id.station_benefit_today_earnings));
		assertEquals("1.1t", text(consumption, R.id.station_benefit_coal_saving));
	}

	/** J19: the power curve of today, then of a day picked on the date wheel; a day with no records is empty. */
	@Test
	public void thePowerCurveOfAPickedDayPlotsItsRecords() throws Exception {
		Calendar day = Calendar.getInstance();
		// The picked day is never today: the 1st, or the 2nd when today is the 1st. The empty day
		// is likewise the 3rd, or the 4th when today is the 3rd. So the two never match each other
		// or today.
		int pickedDay = day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
		int emptyDay = day.get(Calendar.DAY_OF_MONTH) == 3 ? 4 : 3;
		day.set(Calendar.DAY_OF_MONTH, pickedDay);
		// Locale.US fixes the digits, so this key matches the date text the screen shows and
		// sends.
		String picked = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
		JsonArray curve = new JsonArray();
		curve.add(record(picked + " 10:30:00", "2.5"));
		curve.add(record(picked + " 11:00:00", "3.25"));
		curve.add(record(picked + " 11:30:00", "0"));
		// Only the picked day gets these records; the empty day gets none.
		account.station.power.put(picked + "|0", curve);

		StationBenefitActivity benefit = open(0);
		LineChartData today = ((LineChartView) benefit.findViewById(R.id.station_benefit_chart)).getLineChartData();
		// Today's curve comes from the demo data, not from the records above, so its values differ
		// from the picked day's.
		assertEquals(Arrays.asList(1.8f, 2.7f, 3.6f, 4.5f, 5.4f), ys(today));
		assertEquals(Arrays.asList("06:00", "09:00", "12:00", "15:00", "18:00"), labels(today.getAxisXBottom().getValues()));

		pickDay(benefit, pickedDay);
		assertEquals(picked, text(benefit, R.id.station_benefit_day));
		LineChartData chosen = ((LineChartView) benefit.findViewById(R.id.station_benefit_chart)).getLineChartData();
		// The points are each record's TotalPower as a float, in record order, with "0" kept as
		// 0f.
		assertEquals(Arrays.asList(2.5f, 3.25f, 0f), ys(chosen));
		// The x labels are the records' times cut to hours and minutes.
		assertEquals(Arrays.asList("10:30", "11:00", "11:30"), labels(chosen.getAxisXBottom().getValues()));

		pickDay(benefit, emptyDay);
		// A day with no records plots no points rather than keeping the previous day's curve.
		assertEquals(Arrays.asList(), ys(((LineChartView) benefit.findViewById(R.id.station_benefit_chart)).getLineChartData()));
	}

	private void pickDay(StationBenefitActivity benefit, int dayOfMonth) {
		benefit.findViewById(R.id.station_benefit_day).performClick();
		TestSupport.idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		ViewGroup date = picker.findViewById(R.id.date_time_picker_date_view);
		// The date view's fifth child wheel is turned to dayOfMonth - 1, a zero-based position, so
		// the 1st is position 0.
		UserSteps.turnTo((WheelPicker) date.getChildAt(4), dayOfMonth - 1);
		picker.findViewById(R.id.date_time_picker_confirm).performClick();
		// Confirming queues the load for that day; triggerActions runs it, and idle lets the chart
		// redraw.
		rx.triggerActions();
		TestSupport.idle();
	}

	/** J20: the day, month and year tabs show the consumption totals as columns; a tab with none shows none. */
	@Test
	public void dayMonthAndYearTabsShowTheTotalsAsColumns() throws Exception {
		StationBenefitActivity benefit = open(1);
		SegmentTabLayout tabs = benefit.findViewById(R.id.station_benefit_chart_tab);
		ColumnChartView bars = benefit.findViewById(R.id.station_benefit_chart_bar);

		tab(tabs, 1);
		assertEquals(View.VISIBLE, bars.getVisibility());
		// Choosing tab 1 swaps the line chart for the column chart.
		assertEquals(View.GONE, benefit.findViewById(R.id.station_benefit_chart).getVisibility());
		assertEquals(Arrays.asList(14.0f, 15.3f), heights(bars.getColumnChartData()));
		// Only the first two labels are checked.
		assertEquals(Arrays.asList("06-01", "06-02"), labels(bars.getColumnChartData().getAxisXBottom().getValues()).subList(0, 2));
		tab(tabs, 2);
		assertEquals(Arrays.asList(310f, 330f), heights(bars.getColumnChartData()));
		tab(tabs, 3);
		assertEquals(Arrays.asList(3300f, 1820f), heights(bars.getColumnChartData()));
		assertEquals(Arrays.asList("2023", "2024"), labels(bars.getColumnChartData().getAxisXBottom().getValues()).subList(0, 2));
		// With its totals removed, tab 2 shows no columns when chosen again, so each selection
		// fetches again rather than reusing what it first drew.
		account.station.totals.remove("2|1");
		tab(tabs, 2);
		assertEquals(Arrays.asList(), heights(bars.getColumnChartData()));
	}

	private StationBenefitActivity open(int load) throws Exception {
		ARouter.getInstance().build("/ui/station_benefit")
				.withString("STATION_ID", account.station.info.get("stationId").getAsString())
				.withInt("LOAD", load).navigation();
		StationBenefitActivity benefit = TestSupport.launchNext(rx);
		return benefit;
	}

	private void tab(SegmentTabLayout tabs, int index) {
		((View) tabs.getTitleView(index).getParent().getParent()).performClick();
		rx.triggerActions();
		TestSupport.idle();
	}

	private static JsonObject record(String time, String power) {
		JsonObject o = new JsonObject();
		o.addProperty("createTime", time);
		o.addProperty("TotalPower", power);
		return o;
	}

	private static List<Float> ys(LineChartData data) {
		List<Float> out = new ArrayList<>();
		// Reads only the first line's points.
		for (PointValue point : data.getLines().get(0).getValues()) {
			out.add(point.getY());
		}
		return out;
	}

	private static List<Float> heights(ColumnChartData data) {
		List<Float> out = new ArrayList<>();
		for (Column column : data.getColumns()) {
			// Reads the first value of each column, its height as drawn.
			out.add(column.getValues().get(0).getValue());
		}
		return out;
	}

	private static List<String> labels(List<AxisValue> values) {
		List<String> out = new ArrayList<>();
		for (AxisValue value : values) {
			// The label is kept as chars, so it is copied into a String for comparison.
			out.add(new String(value.getLabelAsChars()));
		}
		return out;
	}
}
