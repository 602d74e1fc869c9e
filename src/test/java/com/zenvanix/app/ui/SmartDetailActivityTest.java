/*
 * Tests the detail screen of one mode, which lists the mode's entries from account.cases in the
 * order they were added and deletes an entry after a long-press and a confirm. Each test reaches
 * the screen from the smart tab and runs rx once so the entries load. Two of the tests reload the
 * list between steps, by posting the same event the add screen posts after a save, to check that
 * rows follow the reloaded data and not what they showed before.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.ui.fragment.SmartFragment;
import com.zenvanix.app.ui.fragment.SmartTab;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import standin.cloud.CloudState;

@RunWith(RobolectricTestRunner.class)
public class SmartDetailActivityTest extends FreshStart {
	/** J31 */
	@Test
	public void showsAModesEntriesAndDeletesOneAfterConfirmation() throws Exception {
		CloudState.Account account = SmartTab.signIn(cloud);
		JsonObject mode = cloud.state().addMode(account, "Reading", "1");
		int pjId = mode.get("id").getAsInt();
		// A weekly entry on weekdays "135" with two channels. The second entry has no weekdays and
		// one channel, so the two rows differ in every column.
		cloud.state().addCase(account, pjId, "open", "135", "19:00:00",
				"[{\"mac\":\"AA:BB:CC:DD:EE:07\",\"macName\":\"Hall\",\"channel\":\"1,2\",\"channelList\":"
						+ "[{\"title\":\"Lamp\",\"addr\":1,\"enableNetCtrl\":true},{\"title\":\"Fan\",\"addr\":2,\"enableNetCtrl\":true}]}]");
		JsonObject kept = cloud.state().addCase(account, pjId, "close", "", "2025-07-01 23:00:00",
				"[{\"mac\":\"AA:BB:CC:DD:EE:07\",\"macName\":\"Hall\",\"channel\":\"2\",\"channelList\":"
						+ "[{\"title\":\"Fan\",\"addr\":2,\"enableNetCtrl\":true}]}]");
		SmartFragment tab = SmartTab.open(rx);

		TestSupport.rows(SmartTab.list(tab, R.id.smart_relax_list)).get(0).performClick();
		Intent next = TestSupport.nextStarted();
		SmartDetailActivity detail = TestSupport.launch(next);
		rx.triggerActions();

		// The screen title comes from the mode's name.
		assertEquals("Reading", detail.getTitle().toString());
		RecyclerView list = detail.findViewById(R.id.single_list);
		assertEquals(Arrays.asList("19:00:00", "2025-07-01 23:00:00"), TestSupport.rowTexts(list, R.id.item_smart_create_time));
		assertEquals(Arrays.asList(string(R.string.label_open), string(R.string.label_close)),
				TestSupport.rowTexts(list, R.id.item_smart_create_status));
		// The weekday digits are shown as day labels joined by commas: "135" reads Monday,
		// Wednesday, Friday. The one-off entry shows an empty string.
		assertEquals(Arrays.asList(string(R.string.label_smart_child_create_repeat_monday) + ","
						+ string(R.string.label_smart_child_create_repeat_wednesday) + ","
						+ string(R.string.label_smart_child_create_repeat_friday), ""),
				TestSupport.rowTexts(list, R.id.item_smart_create_repeat));
		// Each channel reads "MAC | title", and an entry with several channels puts one per line.
		assertEquals(Arrays.asList("AA:BB:CC:DD:EE:07 | Lamp\nAA:BB:CC:DD:EE:07 | Fan", "AA:BB:CC:DD:EE:07 | Fan"),
				TestSupport.rowTexts(list, R.id.item_smart_create_apply_to));

		TestSupport.rows(list).get(0).performLongClick();
		TestSupport.idle();
		TestSupport.pressInDialog(string(R.string.button_confirm));
		// The delete request goes out only on triggerActions; the list then reloads without the
		// deleted row.
		rx.triggerActions();

		assertEquals(Collections.singletonList(kept), account.cases);
		assertEquals(Collections.singletonList("2025-07-01 23:00:00"), TestSupport.rowTexts(list, R.id.item_smart_create_time));
	}

	/** J31: the list reloads under the confirmation; the entry long-pressed is the one deleted. */
	@Test
	public void aReloadUnderTheConfirmationDeletesThePressedEntry() throws Exception {
		CloudState.Account account = SmartTab.signIn(cloud);
		int pjId = cloud.state().addMode(account, "Reading", "1").get("id").getAsInt();
		cloud.state().addCase(account, pjId, "open", "1", "19:00:00", "");
		cloud.state().addCase(account, pjId, "open", "2", "20:00:00", "");
		JsonObject kept = cloud.state().addCase(account, pjId, "open", "3", "21:00:00", "");
		SmartDetailActivity detail = open();
		RecyclerView list = detail.findViewById(R.id.single_list);

		// The long-press is on row 1, the 20:00:00 entry.
		TestSupport.rows(list).get(1).performLongClick();
		TestSupport.idle();
		// meanwhile the first entry is deleted on another phone and the list reloads
		account.cases.remove(0);
		// After the reload, the 20:00:00 entry sits at row 0 and row 1 holds 21:00:00. The delete
		// must still hit 20:00:00, the entry pressed, not whatever now sits at the pressed
		// position.
		reload();
		TestSupport.pressInDialog(string(R.string.button_confirm));
		rx.triggerActions();

		assertEquals(Collections.singletonList(kept), account.cases);
		// Only 21:00:00 remains, so the confirmation deleted the pressed entry and not the first
		// or second row.
		assertEquals(Collections.singletonList("21:00:00"), TestSupport.rowTexts(list, R.id.item_smart_create_time));
	}

	/** J31: an entry without channels, reloaded into the row of one with channels, lists none. */
	@Test
	public void anEntryWithoutChannelsListsNoneAfterAReload() throws Exception {
		CloudState.Account account = SmartTab.signIn(cloud);
		int pjId = cloud.state().addMode(account, "Reading", "1").get("id").getAsInt();
		cloud.state().addCase(account, pjId, "open", "1", "19:00:00",
				"[{\"mac\":\"AA:BB:CC:DD:EE:07\",\"macName\":\"Hall\",\"channel\":\"1\",\"channelList\":"
						+ "[{\"title\":\"Lamp\",\"addr\":1,\"enableNetCtrl\":true}]}]");
		SmartDetailActivity detail = open();
		RecyclerView list = detail.findViewById(R.id.single_list);
		assertEquals(Collections.singletonList("AA:BB:CC:DD:EE:07 | Lamp"), TestSupport.rowTexts(list, R.id.item_smart_create_apply_to));

		account.cases.clear();
		cloud.state().addCase(account, pjId, "open", "2", "20:00:00", "");
		// The row that showed Lamp is now reused for an entry whose deviceChannel is empty.
		reload();

		assertEquals(Collections.singletonList("20:00:00"), TestSupport.rowTexts(list, R.id.item_smart_create_time));
		// The reused row shows an empty channel text rather than the earlier Lamp.
		assertEquals(Collections.singletonList(""), TestSupport.rowTexts(list, R.id.item_smart_create_apply_to));
	}

	/** The smart tab's only mode opened and its entries loaded. */
	private SmartDetailActivity open() throws Exception {
		TestSupport.rows(SmartTab.list(SmartTab.open(rx), R.id.smart_relax_list)).get(0).performClick();
		SmartDetailActivity detail = TestSupport.launch(TestSupport.nextStarted());
		rx.triggerActions();
		return detail;
	}

	/** An entry saved on the add screen, which has the list asked for again. */
	private void reload() {
		EventBus.getDefault().post(new EventCenter(6));
		// Posting only asks for the list again; triggerActions runs the request so the rows show
		// the new data.
		rx.triggerActions();
	}
}
