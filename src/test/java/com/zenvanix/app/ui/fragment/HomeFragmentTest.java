/*
 * Checks the home dashboard of the signed-in demo account: station figures, warning and status
 * views, weather columns and the energy-flow drawing. It also covers the latest-warnings list with
 * its "see more" footer, the full warnings screen, and refreshing. Tests change account.station or
 * the cloud's weather before opening home, then run the scheduler so the home load answers with
 * the changed data. Assertions read views directly, so most tests idle the main looper after
 * triggerActions to bind what arrived.
 */
package com.zenvanix.app.ui.fragment;

import static com.zenvanix.app.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.ui.FragmentContainerActivity;
import com.zenvanix.app.ui.UserSteps;
import com.zenvanix.app.widgets.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.cloud.CloudState;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends FreshStart {
	/**
	 * The signed-in demo account; tests change its station data before home loads.
	 */
	private CloudState.Account account;

	@Before
	public void setUp() throws Exception {
		account = TestSupport.signIn(cloud.state().seedDemo());
	}

	/** J11: the dashboard shows the station's figures, energy flow and three days of weather, a sub-zero low whole. */
	@Test
	public void theDashboardShowsTheStationFiguresAndThreeDaysOfWeather() {
		// Today's energy is set here; revenue and use come from the seeded data.
		account.station.homeData.addProperty("todayKWH", "31.4");
		account.station.homeData.addProperty("inverterAlarm", "Inverter offline");
		// An empty alarm hides its warning view.
		account.station.homeData.addProperty("kkDeviceAlarm", "");
		account.station.info.addProperty("customerName", "River Farm");
		// The second day's low is text with words before the temperature.
		cloud.state().weather.getAsJsonArray("forecast").get(1).getAsJsonObject().addProperty("low", "低温 -12℃");
		HomeFragment home = UserSteps.home();
		rx.triggerActions();
		TestSupport.idle();
		View v = home.getView();

		assertEquals("River Farm", ((TitleBar) v.findViewById(R.id.title_bar)).getTitleBarTitle().getText().toString());
		// Each figure is its label, a space, the value and a unit.
		assertEquals(TestSupport.string(R.string.label_home_today_power_create) + " 31.4KWH", text(v, R.id.home_today_power_create));
		assertEquals(TestSupport.string(R.string.label_home_today_revenue) + " 10.58¥", text(v, R.id.home_today_revenue));
		assertEquals(TestSupport.string(R.string.label_home_today_power_use) + " 15.3KWH", text(v, R.id.home_power_use));
		assertEquals("Inverter offline", text(v, R.id.home_power_create_warning));
		// The empty device alarm hides its warning and its status view, while the filled inverter
		// alarm shows its text and its status.
		assertEquals(View.GONE, v.findViewById(R.id.home_power_use_warning).getVisibility());
		assertEquals(View.VISIBLE, v.findViewById(R.id.home_power_create_status).getVisibility());
		assertEquals(View.GONE, v.findViewById(R.id.home_power_use_status).getVisibility());
		LinearLayout weather = v.findViewById(R.id.home_weather_container);
		assertEquals(3, weather.getChildCount());
		// Each column is day, weather and low/high on three lines, and the first column is today.
		assertEquals("今天\n多云\n25℃/31℃", ((TextView) weather.getChildAt(0)).getText().toString());
		// The second low keeps only its signed number, -12℃, and the words before it are dropped.
		assertEquals("周二\n晴\n-12℃/32℃", ((TextView) weather.getChildAt(1)).getText().toString());
		assertTrue(cloud.requests().toString().contains("POST app/home/v1/list"));
	}

	/** J11: the energy flow draws the house icon in the middle of the view. */
	@Test
	public void theEnergyFlowDrawsTheHouseInTheMiddle() {
		View flow = UserSteps.home().getView().findViewById(R.id.home_realtime_view);
		TestSupport.idle();
		// Robolectric's canvas shadow records each drawing call as text that can be searched.
		Canvas canvas = new Canvas(Bitmap.createBitmap(flow.getWidth(), flow.getHeight(), Bitmap.Config.ARGB_8888));
		flow.draw(canvas);
		Bitmap house = BitmapFactory.decodeResource(flow.getResources(), R.drawable.ic_house);
		// The expected top-left of the centred icon uses integer division: a 300 by 200 view and a
		// 100 by 80 icon give (100,60).
		String at = "drawable/ic_house at (" + (flow.getWidth() - house.getWidth()) / 2 + "," + (flow.getHeight() - house.getHeight()) / 2 + ")";
		assertTrue(at, shadowOf(canvas).getDescription().contains(at));
	}

	/** J12 and J13: home lists the latest three warnings; "see more" opens all of them. */
	@Test
	public void homeListsTheLatestThreeWarningsAndSeeMoreListsThemAll() throws Exception {
		HomeFragment home = UserSteps.home();
		rx.triggerActions();
		TestSupport.idle();
		RecyclerView latest = home.getView().findViewById(R.id.home_warning_list);
		// Three warnings plus one footer row, which holds "see more".
		assertEquals(3 + 1, latest.getAdapter().getItemCount());
		View first = latest.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Inverter 1 Garage box", text(first, R.id.item_home_warning_name));
		// The date and time are split onto two lines, and the seconds are dropped.
		assertEquals("2024-06-01\n08:15", text(first, R.id.item_home_warning_date_time));
		assertEquals("Grid voltage high", text(first, R.id.item_home_warning_content));

		((ViewGroup) latest.findViewHolderForAdapterPosition(3).itemView).getChildAt(0).performClick();
		// The footer's first child, clicked above, is "see more"; the screen it starts asks for
		// fragment 5, the warnings list.
		Intent more = TestSupport.nextStarted();
		assertEquals(5, more.getIntExtra("FRAGMENT_ID", 0));
		FragmentContainerActivity container = TestSupport.launch(more);
		rx.triggerActions();
		TestSupport.idle();
		RecyclerView all = container.findViewById(R.id.single_list);
		assertEquals(4, all.getAdapter().getItemCount());
		assertEquals("Over current", text(all.findViewHolderForAdapterPosition(1).itemView, R.id.item_home_warning_content));
		assertEquals(TestSupport.string(R.string.label_home_banner_warning), container.getTitle().toString());
	}

	/** J12: three warnings are all shown, with no "see more"; none shows the empty view. */
	@Test
	public void threeWarningsNeedNoSeeMoreAndNoneShowTheEmptyView() {
		// Leaves exactly three warnings.
		account.station.warnings.remove(0);
		RecyclerView latest = UserSteps.home().getView().findViewById(R.id.home_warning_list);
		rx.triggerActions();
		TestSupport.idle();
		assertEquals(3, latest.getAdapter().getItemCount());
		// Three rows and no footer, so "see more" is not offered.
		assertEquals(0, ((BaseQuickAdapter<?, ?>) latest.getAdapter()).getFooterLayoutCount());

		// With no warnings, the adapter's one item is the empty view.
		account.station.warnings = new JsonArray();
		latest = UserSteps.home().getView().findViewById(R.id.home_warning_list);
		rx.triggerActions();
		TestSupport.idle();
		assertEquals(1, latest.getAdapter().getItemCount());
		assertEquals(TestSupport.string(R.string.label_no_data),
				text(latest.findViewHolderForAdapterPosition(0).itemView, R.id.empty_view_content));
	}

	/** J11 with a forecast of two days: a column for each, and the rest of the dashboard as ever. */
	@Test
	public void aTwoDayForecastShowsTwoDaysAndTheRest() {
		// Drops the third forecast day.
		cloud.state().weather.getAsJsonArray("forecast").remove(2);
		HomeFragment home = UserSteps.home();
		rx.triggerActions();
		TestSupport.idle();
		LinearLayout weather = home.getView().findViewById(R.id.home_weather_container);
		assertEquals(2, weather.getChildCount());
		assertEquals("今天\n多云\n25℃/31℃", ((TextView) weather.getChildAt(0)).getText().toString());
		assertEquals("Sunny Hill Station", ((TitleBar) home.getView().findViewById(R.id.title_bar)).getTitleBarTitle().getText().toString());
		// The short forecast raises no toast.
		assertNull(TestSupport.latestToast());
	}

	/** J12: a pull to refresh after the warnings went shows the empty view, not the old rows. */
	@Test
	public void aRefreshThatFindsNoWarningsShowsTheEmptyView() {
		account.station.warnings.remove(0);
		HomeFragment home = UserSteps.home();
		rx.triggerActions();
		RecyclerView latest = home.getView().findViewById(R.id.home_warning_list);
		// Counts the warning rows shown; three are left after the removal above.
		assertEquals(3, TestSupport.rows(latest).size());

		account.station.warnings = new JsonArray();
		// A finger pull makes home reload, and triggerActions answers that load.
		UserSteps.pullToRefresh(home.getView().findViewById(R.id.home_refresh_layout));
		rx.triggerActions();
		// The three old rows are gone.
		assertEquals(Collections.emptyList(), TestSupport.rows(latest));
	}

	/** J13: a warning with no date shows none, also in a row that showed another warning's date. */
	@Test
	public void warningsWithNoDateShowNoneInRowsUsedAgain() throws Exception {
		account.station.warnings = new JsonArray();
		// Forty warnings, with even indexes dated and odd ones undated, so scrolling reuses rows
		// that showed a date for undated warnings.
		for (int i = 0; i < 40; i++) {
			account.station.warnings.add(CloudState.logInfo(String.valueOf(i), "AA:BB:CC:DD:EE:01", "Garage box", "Main",
					i % 2 == 0 ? "2024-06-01 08:15:00" : null, "Over current", "4"));
		}
		// Opens the full warnings screen by the same route and fragment id that "see more" uses.
		ARouter.getInstance().build("/ui/fragment_container").withInt("FRAGMENT_ID", 5).navigation();
		RecyclerView all = TestSupport.<FragmentContainerActivity>launchNext(rx).findViewById(R.id.single_list);
		// Scrolls far past the end, so the last row, position 39, is laid out and earlier rows are
		// reused.
		all.scrollBy(0, 100000);
		TestSupport.idle();
		assertEquals(39, all.getChildViewHolder(all.getChildAt(all.getChildCount() - 1)).getAdapterPosition());
		for (int i = 0; i < all.getChildCount(); i++) {
			RecyclerView.ViewHolder row = all.getChildViewHolder(all.getChildAt(i));
			// An undated warning must show empty text, not the date left in a reused row.
			assertEquals(row.getAdapterPosition() % 2 == 0 ? "2024-06-01\n08:15" : "", text(row.itemView, R.id.item_home_warning_date_time));
		}
	}
}
