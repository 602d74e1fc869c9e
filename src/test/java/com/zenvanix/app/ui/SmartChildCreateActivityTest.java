/*
 * Tests the screen that adds one timed entry to a mode, reached from the smart tab through the
 * mode's detail screen, and checks what the CloudServer stores in account.cases. setUp gives the
 * signed-in account one box with two breakers, so the channel list has exactly two rows: Lamp
 * first, then Fan. A save is a click plus an idle that shows any refusal tip; the request itself
 * goes out only on rx.triggerActions, which is why account.cases is read after it. Weekly modes
 * ("1") ask for weekdays, while type "2" and a screen opened with no type show a date wheel.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.ui.fragment.SmartFragment;
import com.zenvanix.app.ui.fragment.SmartTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.cloud.CloudState;

@RunWith(RobolectricTestRunner.class)
public class SmartChildCreateActivityTest extends FreshStart {
	/**
	 * Recreated by setUp for every test. Its modes and cases lists are what the cloud holds, so
	 * tests read them for results and edit them to change what the cloud answers.
	 */
	private CloudState.Account account;

	@Before
	public void setUp() throws Exception {
		account = SmartTab.signIn(cloud);
		CloudState.Box box = cloud.state().addBox(account, "AA:BB:CC:DD:EE:07", "Hall", "KK-1");
		// Both breakers become channel rows whatever the third argument is; the first test expects
		// exactly these two rows.
		box.breakers.add(CloudState.breaker("1", "Lamp", true));
		box.breakers.add(CloudState.breaker("2", "Fan", false));
	}

	/** From the tab to a mode's entries and on to the add screen, its channels loaded. */
	private SmartDetailActivity openDetail(String name, String type) throws Exception {
		// The mode is added before the tab opens so that the tab's first load already lists it.
		cloud.state().addMode(account, name, type);
		SmartFragment tab = SmartTab.open(rx);
		// Type "1" modes are listed under the relax list and every other type under the holiday
		// list, so the row clicked is the only mode there.
		int list = "1".equals(type) ? R.id.smart_relax_list : R.id.smart_holiday_list;
		TestSupport.rows(SmartTab.list(tab, list)).get(0).performClick();
		SmartDetailActivity detail = TestSupport.launch(TestSupport.nextStarted());
		rx.triggerActions();
		return detail;
	}

	private SmartChildCreateActivity openAdd(SmartDetailActivity detail) throws Exception {
		detail.findViewById(R.id.title_bar_right_image_btn).performClick();
		SmartChildCreateActivity add = TestSupport.launch(TestSupport.nextStarted());
		// Runs the add screen's queued load so its channel rows exist before a test checks one.
		rx.triggerActions();
		return add;
	}

	/**
	 * On a screen showing the date wheel instead of weekdays: the first channel checked and saved;
	 * the one entry saved, with no weekdays and the wheel's date.
	 */
	private JsonObject saveOnTheDateWheel(SmartChildCreateActivity add) {
		assertEquals(View.GONE, add.findViewById(R.id.smart_child_create_repeat_container).getVisibility());
		// The layout is checked first, so a screen on the weekday branch fails here and not at the
		// saved values.
		assertEquals(View.VISIBLE, add.findViewById(R.id.smart_child_create_date_picker).getVisibility());

		RecyclerView channels = add.findViewById(R.id.smart_child_create_apply_to_list);
		// Only the first row, Lamp, is checked.
		TestSupport.rows(channels).get(0).findViewById(R.id.item_smart_child_create_check).performClick();
		save(add);
		rx.triggerActions();

		assertEquals(1, account.cases.size());
		JsonObject entry = account.cases.get(0);
		// An entry saved from the date wheel carries an empty weekday string, not a missing field.
		assertEquals("", entry.get("weekday").getAsString());
		// The time must be a full date with hours and minutes and its seconds fixed at 00:
		// four-digit year, two-digit month and day.
		assertTrue(entry.get("time").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
		return entry;
	}

	private static void save(SmartChildCreateActivity add) {
		add.findViewById(R.id.title_bar_right_text_btn).performClick();
		// The idle lets a refusal tip be posted before a test reads latestToast.
		TestSupport.idle();
	}

	/** J32, with its checks: no weekday chosen, then no channel chosen. */
	@Test
	public void addsAWeeklyEntryOnceWeekdaysAndAChannelAreChosen() throws Exception {
		SmartDetailActivity detail = openDetail("Reading", "1");
		SmartChildCreateActivity add = openAdd(detail);
		RecyclerView channels = add.findViewById(R.id.smart_child_create_apply_to_list);
		assertEquals(Arrays.asList("AA:BB:CC:DD:EE:07 | Lamp", "AA:BB:CC:DD:EE:07 | Fan"),
				TestSupport.rowTexts(channels, R.id.item_smart_child_create_content));

		save(add);
		// Nothing is chosen yet, and the weekday tip comes first, so weekdays are checked before
		// channels.
		assertEquals(string(R.string.tips_weekday_must_not_be_null), latestToast());
		((CompoundButton) add.findViewById(R.id.smart_child_create_repeat_monday_rb)).setChecked(true);
		((CompoundButton) add.findViewById(R.id.smart_child_create_repeat_wednesday_rb)).setChecked(true);
		save(add);
		assertEquals(string(R.string.tips_device_must_not_be_null), latestToast());
		rx.triggerActions();
		// After both refusals, running the queued work still stores nothing: refused saves send no
		// request.
		assertTrue(account.cases.isEmpty());

		TestSupport.rows(channels).get(1).findViewById(R.id.item_smart_child_create_check).performClick();
		// Only the second row, Fan, is checked now, and the close choice replaces the default open
		// status.
		add.findViewById(R.id.smart_child_create_close_rb).performClick();
		save(add);
		rx.triggerActions();

		assertEquals(1, account.cases.size());
		JsonObject entry = account.cases.get(0);
		assertEquals("close", entry.get("status").getAsString());
		// Weekdays are sent as their digits run together: Monday 1 and Wednesday 3 give "13".
		assertEquals("13", entry.get("weekday").getAsString());
		// A weekly entry's time has no date part.
		assertTrue(entry.get("time").getAsString().matches("\\d\\d:\\d\\d:00"));
		// deviceChannel is a JSON string inside the entry, so it is parsed a second time to read
		// the box and its channels.
		JsonArray boxes = JsonParser.parseString(entry.get("deviceChannel").getAsString()).getAsJsonArray();
		JsonObject hall = boxes.get(0).getAsJsonObject();
		assertEquals("AA:BB:CC:DD:EE:07", hall.get("mac").getAsString());
		// "2" is the Fan breaker's number, the only channel checked.
		assertEquals("2", hall.get("channel").getAsString());
		assertEquals(1, hall.getAsJsonArray("channelList").size());
		assertEquals("Fan", hall.getAsJsonArray("channelList").get(0).getAsJsonObject().get("title").getAsString());
		assertTrue(add.isFinishing());
		RecyclerView entries = detail.findViewById(R.id.single_list);
		// The detail screen's list already shows the new entry, so the add screen has the detail
		// screen reload its entries on a successful save.
		assertEquals(Arrays.asList(entry.get("time").getAsString()), TestSupport.rowTexts(entries, R.id.item_smart_create_time));
		assertEquals(Arrays.asList("AA:BB:CC:DD:EE:07 | Fan"), TestSupport.rowTexts(entries, R.id.item_smart_create_apply_to));
	}

	/** A holiday mode's entry is one-off: the date wheel instead of weekdays, which it does not ask for. */
	@Test
	public void addsAOneOffEntryToAHolidayModeWithItsDate() throws Exception {
		SmartDetailActivity detail = openDetail("Away in May", "2");
		SmartChildCreateActivity add = openAdd(detail);
		JsonObject entry = saveOnTheDateWheel(add);
		// The close choice was never pressed, so the status saved is "open".
		assertEquals("open", entry.get("status").getAsString());
		// An entry with no weekdays shows an empty repeat column.
		assertEquals(Arrays.asList(""), TestSupport.rowTexts(detail.findViewById(R.id.single_list), R.id.item_smart_create_repeat));
	}

	/** Opened without a mode type, the screen shows the date wheel, and saves with that date and no weekdays. */
	@Test
	public void withoutATypeAnEntryIsSavedWithItsDate() throws Exception {
		int pjId = cloud.state().addMode(account, "Reading", "1").get("id").getAsInt();
		// Only PROJECT_ID is passed. The missing type is what this test expects to lead to the
		// date wheel.
		ARouter.getInstance().build("/ui/smart_child_create").withInt("PROJECT_ID", pjId).navigation();
		SmartChildCreateActivity add = TestSupport.launchNext(rx);
		saveOnTheDateWheel(add);
	}

	/** A save the cloud refuses, then one more channel checked and saved again: both channels are sent. */
	@Test
	public void aChannelCheckedAfterARefusedSaveIsSent() throws Exception {
		SmartDetailActivity detail = openDetail("Reading", "1");
		SmartChildCreateActivity add = openAdd(detail);
		RecyclerView channels = add.findViewById(R.id.smart_child_create_apply_to_list);
		((CompoundButton) add.findViewById(R.id.smart_child_create_repeat_monday_rb)).setChecked(true);
		TestSupport.rows(channels).get(0).findViewById(R.id.item_smart_child_create_check).performClick();
		// the mode is gone from the cloud for the first save only
		JsonObject mode = account.modes.remove(0);
		save(add);
		rx.triggerActions();
		assertEquals("no such mode", latestToast());
		account.modes.add(mode);

		// Row 0 stays checked through the refused save, and row 1 is added to it.
		TestSupport.rows(channels).get(1).findViewById(R.id.item_smart_child_create_check).performClick();
		save(add);
		rx.triggerActions();

		assertEquals(1, account.cases.size());
		JsonObject hall = JsonParser.parseString(account.cases.get(0).get("deviceChannel").getAsString())
				.getAsJsonArray().get(0).getAsJsonObject();
		// Both channels arrive, joined by a comma in row order, "1,2". The refused save lost
		// neither the earlier check nor the new one.
		assertEquals("1,2", hall.get("channel").getAsString());
		assertEquals(2, hall.getAsJsonArray("channelList").size());
	}
}
