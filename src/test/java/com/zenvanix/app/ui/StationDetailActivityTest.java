/*
 * Drives the station detail screen under Robolectric against the cloud inherited from FreshStart,
 * with the demo account signed in before every test. Tests reach the screen from the home title or
 * through the route in open(). They change fields through EditInputActivity with
 * UserSteps.typeInto, and work the region popup through the nested PCAPicker. rx is a
 * TestScheduler, so a request the screen queues runs only when a test calls triggerActions.
 * Assertions before that call see the screen alone; assertions after it see what
 * account.station.info holds.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static com.zenvanix.app.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.ui.fragment.HomeFragment;
import com.zenvanix.app.widgets.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.schedulers.TestScheduler;
import standin.cloud.CloudState;

@RunWith(RobolectricTestRunner.class)
public class StationDetailActivityTest extends FreshStart {
	/**
	 * Kept from signIn so tests can read and change the stored station directly; a change made
	 * before open() is what the next screen loads.
	 */
	private CloudState.Account account;

	@Before
	public void setUp() throws Exception {
		// seedDemo supplies every value the assertions quote, such as the station name, the phone
		// and the two buy prices.
		account = TestSupport.signIn(cloud.state().seedDemo());
	}

	/** J14: the home title opens the station's details. */
	@Test
	public void homeTitleOpensTheStationDetails() throws Exception {
		HomeFragment home = UserSteps.home();
		// Lets the home screen's queued load finish before its title is tapped.
		rx.triggerActions();
		((TitleBar) home.getView().findViewById(R.id.title_bar)).getTitleBarTitle().performClick();
		StationDetailActivity detail = TestSupport.launchNext(rx);

		assertEquals("Sunny Hill Station", text(detail, R.id.station_detail_user));
		assertEquals("13800138000", text(detail, R.id.station_detail_phone));
		assertEquals("station@example.com", text(detail, R.id.station_detail_email));
		assertEquals("1 Solar Road", text(detail, R.id.station_detail_address));
		assertEquals("10", text(detail, R.id.station_detail_capacity));
		assertEquals("0.45", text(detail, R.id.station_detail_sale_price));
		assertEquals("Guangdong Shenzhen Nanshan", text(detail, R.id.station_detail_pca));
		// The buy prices are a list, and its second row is read by child index, which works only
		// while both rows are laid out.
		RecyclerView prices = detail.findViewById(R.id.station_detail_buy_price_list);
		assertEquals(2, prices.getAdapter().getItemCount());
		assertEquals("08:00 ~ 22:00", text(prices.getChildAt(1), R.id.item_station_detail_buy_price_date));
		assertEquals("0.60", text(prices.getChildAt(1), R.id.item_station_detail_buy_price_amount));
	}

	/** J15: an edited field is shown, kept by the cloud, and shown again on reopening. */
	@Test
	public void anEditedFieldIsSavedAndShownOnReopening() throws Exception {
		StationDetailActivity detail = open();
		// The spaces around the typed email are dropped before the value is shown and sent, as the
		// next assertions show.
		UserSteps.typeInto(detail, R.id.station_detail_email_container, " owner@example.org ");
		// Checked before triggerActions, so the screen shows the edit without waiting for the
		// cloud.
		assertEquals("owner@example.org", text(detail, R.id.station_detail_email));
		rx.triggerActions();
		assertEquals("owner@example.org", account.station.info.get("email").getAsString());

		// A new screen loads from the cloud again, so this proves the value came back from there
		// and not from the first screen.
		StationDetailActivity again = open();
		assertEquals("owner@example.org", text(again, R.id.station_detail_email));
	}

	/** J15 checks: blank text, a phone, an email or a number that fails its check is neither shown nor sent. */
	@Test
	public void editsThatFailTheirCheckAreNeitherShownNorSent() throws Exception {
		StationDetailActivity detail = open();
		// Request count before the edits; an equal count at the end means none of the four refused
		// edits sent anything.
		int before = cloud.requests().size();

		// Each line types a value that fails one check (blank once trimmed, not a phone, no at
		// sign, not a number) and expects that check's toast.
		UserSteps.typeInto(detail, R.id.station_detail_user_container, "   ");
		assertEquals(string(R.string.tips_content_must_not_be_null), latestToast());
		UserSteps.typeInto(detail, R.id.station_detail_phone_container, "12345");
		assertEquals(string(R.string.tips_phone_not_valid), latestToast());
		UserSteps.typeInto(detail, R.id.station_detail_email_container, "owner.example.org");
		assertEquals(string(R.string.tips_email_not_valid), latestToast());
		UserSteps.typeInto(detail, R.id.station_detail_capacity_container, "ten");
		assertEquals(string(R.string.tips_number_not_valid), latestToast());
		// Runs anything queued, so a request started by a refused edit would be counted below.
		rx.triggerActions();

		assertEquals("Sunny Hill Station", text(detail, R.id.station_detail_user));
		assertEquals("13800138000", text(detail, R.id.station_detail_phone));
		assertEquals("station@example.com", text(detail, R.id.station_detail_email));
		assertEquals("10", text(detail, R.id.station_detail_capacity));
		assertEquals(before, cloud.requests().size());
	}

	/** J15: the phone is typed on the phone keypad. */
	@Test
	public void thePhoneIsTypedOnThePhoneKeypad() throws Exception {
		StationDetailActivity detail = open();
		detail.findViewById(R.id.station_detail_phone_container).performClick();
		// The phone row starts EditInputActivity for a result; launching that intent gives the
		// edit screen set up the way the row asked.
		EditInputActivity edit = TestSupport.launch(shadowOf(detail).getNextStartedActivityForResult().intent);

		// Compared for equality, so any variation flags added to the input type would fail this.
		assertEquals(InputType.TYPE_CLASS_PHONE, ((EditText) edit.findViewById(R.id.edit_input)).getInputType());
	}

	/** J16: province, city and district picked level by level are shown and saved. */
	@Test
	public void aRegionPickedLevelByLevelIsShownAndSaved() throws Exception {
		StationDetailActivity detail = open();
		PCAPicker picker = PCAPicker.open(detail, rx);
		// Selects the province tab first, because the popup can open on a deeper level, as the
		// no-district test shows.
		picker.tab(0);
		picker.pick("Zhejiang");
		// Picking a province moves the popup on to its cities, with Hangzhou listed first.
		assertEquals("Hangzhou", picker.item(0));
		picker.pick("Hangzhou");
		picker.pick("Xihu");

		// Shown straight after the district pick, before any request has run.
		assertEquals("Zhejiang Hangzhou Xihu", text(detail, R.id.station_detail_pca));
		rx.triggerActions();
		assertEquals("Zhejiang", account.station.info.get("prov").getAsString());
		// Province and district are saved as names and the city as a number, 201 coming from the
		// seeded regions.
		assertEquals(201, account.station.info.get("cityCode").getAsInt());
		assertEquals("Xihu", account.station.info.get("region").getAsString());
		assertEquals("Zhejiang Hangzhou Xihu", text(open(), R.id.station_detail_pca));
	}

	/** J16: a province that has no cities is a whole pick of its own. */
	@Test
	public void aProvinceWithoutCitiesIsShownAndSaved() throws Exception {
		// Adds a province, code 3, with no cities under it, so picking it ends the choice at once.
		JsonObject hainan = new JsonObject();
		hainan.addProperty("code", 3);
		hainan.addProperty("name", "Hainan");
		hainan.addProperty("countryCode", 44);
		cloud.state().regions.add(hainan);
		StationDetailActivity detail = open();
		PCAPicker picker = PCAPicker.open(detail, rx);
		picker.tab(0);
		picker.pick("Hainan");

		assertEquals("Hainan", text(detail, R.id.station_detail_pca));
		rx.triggerActions();
		assertEquals("Hainan", account.station.info.get("prov").getAsString());
		// The code saved is the 3 given above.
		assertEquals(3, account.station.info.get("provCode").getAsInt());
	}

	/** J16: saved without a district, the popup opens on the city tab listing the province's cities. */
	@Test
	public void withoutADistrictThePopupListsTheProvinceCities() throws Exception {
		// Removing the district from the stored info makes the screen load a station saved at
		// province and city only.
		account.station.info.remove("region");
		PCAPicker picker = PCAPicker.open(open(), rx);
		// Lists the cities of the saved province in the cloud's order: Shenzhen, then Guangzhou.
		assertEquals("Shenzhen", picker.item(0));
		assertEquals("Guangzhou", picker.item(1));
	}

	/** J16: a level that fails to load is told, and the tabs load their lists again afterwards. */
	@Test
	public void aFailedLoadIsToldAndTheTabsStillLoad() throws Exception {
		// Adds a district whose code is the text "none" instead of a number, filed under cityCode
		// 102. That is the city whose districts load when Guangzhou is picked below, and reading
		// this entry fails.
		JsonObject unreadable = new JsonObject();
		unreadable.addProperty("code", "none");
		unreadable.addProperty("cityCode", 102);
		cloud.state().regions.add(unreadable);
		PCAPicker picker = PCAPicker.open(open(), rx);
		picker.tab(1);
		picker.pick("Guangzhou");
		assertEquals(string(R.string.error_code_parse_error), latestToast());

		// After the failed load, the province tab still fills its list.
		picker.tab(0);
		assertEquals("Guangdong", picker.item(0));
	}

	private StationDetailActivity open() throws Exception {
		// Navigation by route starts the screen; launchNext then builds the activity that was
		// started.
		ARouter.getInstance().build("/ui/station_detail").navigation();
		StationDetailActivity detail = TestSupport.launchNext(rx);
		return detail;
	}

	/** The region popup as the user works it: its level tabs and the list of the chosen level. */
	static class PCAPicker {
		/**
		 * Root view of the latest dialog, so both the tab strip and the list are reachable from
		 * it.
		 */
		private final View popup;
		private final TestScheduler rx;

		private PCAPicker(View popup, TestScheduler rx) {
			this.popup = popup;
			this.rx = rx;
		}

		static PCAPicker open(StationDetailActivity detail, TestScheduler rx) {
			// The order counts: idling lets the click show the dialog, triggerActions runs its
			// list load, and the second idle binds the loaded rows before the dialog is looked up.
			detail.findViewById(R.id.station_detail_pca_container).performClick();
			TestSupport.idle();
			rx.triggerActions();
			TestSupport.idle();
			return new PCAPicker(ShadowDialog.getLatestDialog().findViewById(R.id.pca_list).getRootView(), rx);
		}

		/**
		 * Each tab change loads its level, so the scheduler and the looper both run before the
		 * list is read.
		 */
		void tab(int index) {
			((TabLayout) popup.findViewById(R.id.pca_tab)).getTabAt(index).select();
			rx.triggerActions();
			TestSupport.idle();
		}

		String item(int position) {
			RecyclerView list = popup.findViewById(R.id.pca_list);
			// findViewHolderForAdapterPosition gives only rows that are laid out, so position must
			// be one on screen.
			return text(list.findViewHolderForAdapterPosition(position).itemView, R.id.item_single_text_content);
		}

		void pick(String name) {
			RecyclerView list = popup.findViewById(R.id.pca_list);
			// Taps the first row whose text equals name, then runs the next level's load and binds
			// it.
			for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
				if (name.equals(item(i))) {
					list.findViewHolderForAdapterPosition(i).itemView.performClick();
					rx.triggerActions();
					TestSupport.idle();
					return;
				}
			}
			// Reached only when no row's text matches.
			throw new AssertionError(name + " is not listed");
		}
	}
}
