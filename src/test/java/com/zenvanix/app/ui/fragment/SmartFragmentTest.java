/*
 * Tests the smart tab's work that needs no boxes: tomorrow's weather, the relax and holiday mode
 * lists, their switches, renaming and deleting a mode, the power-saving switch, and failure
 * messages. Each test signs in a fresh account, puts data into the cloud's state, then opens the
 * tab through SmartTab, which runs the first load on rx. Requests started from the UI wait on rx,
 * so each action is followed by triggerActions before the cloud's state or the rows are read. The
 * objects addMode returns are the cloud's own records, so changes made by the app's requests show
 * up in them directly.
 */
package com.zenvanix.app.ui.fragment;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.ui.UserSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import standin.cloud.CloudState;

/** The smart tab's own jobs: weather, the two mode lists and what their rows do, power saving. */
@RunWith(RobolectricTestRunner.class)
public class SmartFragmentTest extends FreshStart {
	private CloudState.Account account;

	@Before
	public void setUp() throws Exception {
		// Kept so tests can add modes to this account and read its modes and smartFlag afterwards.
		account = SmartTab.signIn(cloud);
	}

	/** Long-presses the list's first row and presses this entry of the menu that shows. */
	private static void pressInRowMenu(RecyclerView list, int entry) {
		// Only the first row is long-pressed, so callers put the mode they act on first.
		TestSupport.rows(list).get(0).performLongClick();
		// The menu dialog exists only after the main looper runs.
		TestSupport.idle();
		ShadowDialog.getLatestDialog().findViewById(entry).performClick();
		TestSupport.idle();
	}

	private static JsonObject day(String type, String low, String high) {
		JsonObject day = new JsonObject();
		day.addProperty("type", type);
		day.addProperty("low", low);
		day.addProperty("high", high);
		return day;
	}

	/** J24, a sub-zero low whole */
	@Test
	public void showsTomorrowsWeather() throws Exception {
		JsonArray forecast = new JsonArray();
		// Index 1 of the forecast is tomorrow, so its type and temperatures are expected, not
		// those of index 0 or 2.
		forecast.add(day("Cloudy", "low 18C", "high 25C"));
		// Low and high carry a leading word and the ℃ unit; the tab must keep the minus sign and
		// show "-12℃/27℃".
		forecast.add(day("Sunny", "低温 -12℃", "高温 27℃"));
		forecast.add(day("Rain", "low 12C", "high 19C"));
		// Set before the tab opens, so its first load reads this forecast.
		cloud.state().weather.add("forecast", forecast);

		SmartFragment tab = SmartTab.open(rx);

		assertEquals("Sunny", ((TextView) tab.getView().findViewById(R.id.smart_weather_tomorrow)).getText().toString());
		assertEquals("-12℃/27℃", ((TextView) tab.getView().findViewById(R.id.smart_temperature_tomorrow)).getText().toString());
	}

	/** J25 */
	@Test
	public void listsRelaxAndHolidayModesWithTheirSwitches() throws Exception {
		// Type "1" goes to the relax list and "2" to the holiday list; a pjStatus of "1" checks
		// the row's switch, and a mode without it is shown unchecked.
		cloud.state().addMode(account, "Reading", "1").addProperty("pjStatus", "1");
		cloud.state().addMode(account, "Movie night", "1");
		cloud.state().addMode(account, "Away in May", "2");

		SmartFragment tab = SmartTab.open(rx);

		RecyclerView relax = SmartTab.list(tab, R.id.smart_relax_list);
		// Rows keep the order in which the modes were added.
		assertEquals(Arrays.asList("Reading", "Movie night"), TestSupport.rowTexts(relax, R.id.item_smart_mode_content));
		assertTrue(((CompoundButton) TestSupport.rows(relax).get(0).findViewById(R.id.item_smart_mode_switch)).isChecked());
		assertFalse(((CompoundButton) TestSupport.rows(relax).get(1).findViewById(R.id.item_smart_mode_switch)).isChecked());
		assertEquals(Collections.singletonList("Away in May"),
				TestSupport.rowTexts(SmartTab.list(tab, R.id.smart_holiday_list), R.id.item_smart_mode_content));
	}

	/** J26 */
	@Test
	public void rowSwitchTurnsAModeOnAndTheListReloads() throws Exception {
		JsonObject mode = cloud.state().addMode(account, "Away in May", "2");
		SmartFragment tab = SmartTab.open(rx);

		RecyclerView holiday = SmartTab.list(tab, R.id.smart_holiday_list);
		TestSupport.rows(holiday).get(0).findViewById(R.id.item_smart_mode_switch).performClick();
		// Sends the switch change and runs the reload that follows it.
		rx.triggerActions();

		// The record now has pjStatus 1 and the last request was the list reload, so the checked
		// switch comes from fresh data.
		assertEquals("1", mode.get("pjStatus").getAsString());
		assertTrue(cloud.requests().get(cloud.requests().size() - 1).startsWith("GET app/restpj/v1/list"));
		assertTrue(((CompoundButton) TestSupport.rows(holiday).get(0).findViewById(R.id.item_smart_mode_switch)).isChecked());
	}

	/** J27, with its check: a blank name is refused. */
	@Test
	public void renamesAModeFromItsLongPressMenuButNotToABlankName() throws Exception {
		JsonObject mode = cloud.state().addMode(account, "Reading", "1");
		SmartFragment tab = SmartTab.open(rx);
		RecyclerView relax = SmartTab.list(tab, R.id.smart_relax_list);

		pressInRowMenu(relax, R.id.popup_delete_rename_rename);
		EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.single_input_edit);
		// A name made only of spaces counts as blank.
		name.setText("   ");
		ShadowDialog.getLatestDialog().findViewById(R.id.single_input_confirm).performClick();
		// The refusal shows a toast at the click itself, before any scheduler step.
		assertEquals(string(R.string.tips_content_must_not_be_null), latestToast());
		// Running rx here shows that no rename request was queued for the blank name.
		rx.triggerActions();
		assertEquals("Reading", mode.get("pjName").getAsString());

		// The dialog stays open after the refusal, so the same EditText can be filled again.
		name.setText("Quiet evening");
		ShadowDialog.getLatestDialog().findViewById(R.id.single_input_confirm).performClick();
		rx.triggerActions();

		assertEquals("Quiet evening", mode.get("pjName").getAsString());
		// A rename keeps the mode's type, so the mode stays in the relax list.
		assertEquals("1", mode.get("pjType").getAsString());
		assertEquals(Collections.singletonList("Quiet evening"), TestSupport.rowTexts(relax, R.id.item_smart_mode_content));
	}

	/** J28 */
	@Test
	public void deletesAModeAfterConfirmation() throws Exception {
		cloud.state().addMode(account, "Reading", "1");
		JsonObject kept = cloud.state().addMode(account, "Movie night", "1");
		SmartFragment tab = SmartTab.open(rx);
		RecyclerView relax = SmartTab.list(tab, R.id.smart_relax_list);

		pressInRowMenu(relax, R.id.popup_delete_rename_delete);
		// The delete asks for confirmation, and only the confirm button sends the request.
		TestSupport.pressInDialog(string(R.string.button_confirm));
		rx.triggerActions();

		// The account keeps the very object for "Movie night", so the first row, "Reading", was
		// the one deleted.
		assertEquals(Collections.singletonList(kept), account.modes);
		assertEquals(Collections.singletonList("Movie night"), TestSupport.rowTexts(relax, R.id.item_smart_mode_content));
	}

	/** J30 */
	@Test
	public void powerSavingSwitchSendsTheFlag() throws Exception {
		SmartFragment tab = SmartTab.open(rx);
		CompoundButton saving = tab.getView().findViewById(R.id.item_electric_box_detail_switch_button);
		// smartFlag stays null until the switch is first used.
		assertNull(account.smartFlag);

		saving.performClick();
		rx.triggerActions();
		// The first click sends "1"; the second sends "0" and leaves the switch unchecked.
		assertEquals("1", account.smartFlag);

		saving.performClick();
		rx.triggerActions();
		assertEquals("0", account.smartFlag);
		assertFalse(saving.isChecked());
	}

	/** A change the cloud refuses shows its message, and the list keeps what it showed. */
	@Test
	public void switchingAModeRemovedElsewhereShowsTheCloudsMessage() throws Exception {
		JsonObject mode = cloud.state().addMode(account, "Reading", "1");
		SmartFragment tab = SmartTab.open(rx);
		// The mode is removed from the cloud after the tab has loaded, so the row is still shown
		// but the cloud no longer knows it.
		account.modes.remove(mode);

		RecyclerView relax = SmartTab.list(tab, R.id.smart_relax_list);
		TestSupport.rows(relax).get(0).findViewById(R.id.item_smart_mode_switch).performClick();
		rx.triggerActions();

		// The toast shows the cloud's own message text.
		assertEquals("no such mode", latestToast());
		// No successful reload follows the refusal, so the stale row stays.
		assertEquals(Collections.singletonList("Reading"), TestSupport.rowTexts(relax, R.id.item_smart_mode_content));
	}

	/** J25: a pull to refresh with no network says why the lists stay as they were. */
	@Test
	public void aRefreshWithNoNetworkSaysSo() throws Exception {
		cloud.state().addMode(account, "Reading", "1");
		SmartFragment tab = SmartTab.open(rx);

		// With no active network, the app finds no connection when the refresh starts.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		UserSteps.pullToRefresh(tab.getView().findViewById(R.id.smart_refresh_layout));

		// The connection-error text is shown, and the row loaded earlier is kept.
		assertEquals(string(R.string.error_code_connect_error), latestToast());
		assertEquals(Collections.singletonList("Reading"), TestSupport.rowTexts(SmartTab.list(tab, R.id.smart_relax_list), R.id.item_smart_mode_content));
	}
}
