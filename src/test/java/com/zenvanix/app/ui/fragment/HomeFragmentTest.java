package com.zenvanix.app.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.ui.UserSteps;
import com.zenvanix.app.widgets.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.schedulers.TestScheduler;
import standin.cloud.CloudServer;
import standin.cloud.CloudState;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
	private TestScheduler rx;
	private CloudServer cloud;
	private CloudState.Account account;

	@Before
	public void setUp() throws Exception {
		rx = TestSupport.controlRx();
		TestSupport.forgetEarlierTests();
		cloud = CloudServer.shared();
		cloud.reset();
		account = cloud.state().seedDemo();
		TestSupport.signIn(account.mobile, account.password);
	}

	@Test
	public void homeShowsTheStationFiguresWeatherAndLatestThreeWarnings() {
		HomeFragment home = UserSteps.home();
		rx.triggerActions();
		TestSupport.idle();
		View v = home.getView();

		assertEquals("Sunny Hill Station", ((TitleBar) v.findViewById(R.id.title_bar)).getTitleBarTitle().getText().toString());
		assertEquals(TestSupport.string(R.string.label_home_today_power_create) + " 23.5KWH", text(v, R.id.home_today_power_create));
		LinearLayout weather = v.findViewById(R.id.home_weather_container);
		assertEquals(3, weather.getChildCount());
		assertEquals("今天\n多云\n25℃/31℃", ((TextView) weather.getChildAt(0)).getText().toString());
		RecyclerView warnings = v.findViewById(R.id.home_warning_list);
		assertEquals(3 + 1, warnings.getAdapter().getItemCount());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
