/*
 * Tests the warnings screen opened from a box's detail "more" menu, where a selector picks a box
 * and a list shows each alarm as three texts: node name, info and time. SignedInBox.start gives a
 * signed-in user with one running box, reached over the LAN or through the cloud according to its
 * two flags. Each test reads the box's own alarms to build the expected rows. An empty list shows
 * a single no-data row, and after a box is picked, rx must run before its alarms arrive.
 */
package com.zenvanix.app.ui.fragment;

import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvanix.app.BoxSupport;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.ui.FragmentContainerActivity;
import com.zenvanix.app.ui.SignedInBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.box.Box;

/** J45 a box's warnings and deleting one, reached from the box's "more" menu. */
@RunWith(RobolectricTestRunner.class)
public class WarningFragmentTest {

	@After
	public void stopBoxes() throws Exception {
		// Stops every box SignedInBox started, so none is left running for the next test.
		SignedInBox.stop();
	}

	@Test
	public void theBoxWarningsAreListedAndOneDeletedOnTheLanAndThroughTheCloud() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		// Taken before anything changes, so its info and time give the expected row.
		Box.Alarm alarm = lan.box.alarms().get(0);
		FragmentContainerActivity warnings = lan.more(lan.openDetail(), R.id.popup_more_warning);
		lan.rx.triggerActions();
		assertEquals(lan.box.getMac(), ((TextView) warnings.findViewById(R.id.warning_select_device)).getText().toString());
		assertEquals(Arrays.asList("Sockets", alarm.info, alarm.datetime), rows(warnings));
		lan.deleteFirst(warnings);
		// On the LAN, deleting the row removes the alarm from the box itself.
		assertTrue(lan.box.alarms().isEmpty());
		assertEquals(Arrays.asList(string(R.string.label_no_data)), rows(warnings));

		SignedInBox wan = SignedInBox.start(false, true);
		// This Lighting alarm is listed first, ahead of the Sockets alarm the box already has.
		wan.box.addAlarm("3", "over-voltage", "2", "Lighting over-voltage: 268 V");
		warnings = wan.more(wan.openDetail(), R.id.popup_more_warning);
		wan.rx.triggerActions();
		// Read after loading, so indexes 0 and 1 match the order the screen shows.
		List<Box.Alarm> alarms = wan.box.alarms();
		assertEquals(Arrays.asList("Lighting", alarms.get(0).info, alarms.get(0).datetime,
				"Sockets", alarms.get(1).info, alarms.get(1).datetime), rows(warnings));
		wan.deleteFirst(warnings);
		// Through the cloud, deleting the first row removes only the Lighting alarm and sends
		// deleteAlarmByAutoids.
		assertEquals(1, wan.box.alarms().size());
		assertEquals("Sockets", wan.box.alarms().get(0).node);
		assertEquals(Arrays.asList("Sockets", alarms.get(1).info, alarms.get(1).datetime), rows(warnings));
		assertTrue(wan.cloud.requests().toString().contains("POST app/kkdevice/v1/deleteAlarmByAutoids"));
	}

	@Test
	public void aBoxWhoseLastAlarmWentShowsTheEmptyViewWhenPickedAgain() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		FragmentContainerActivity warnings = lan.more(lan.openDetail(), R.id.popup_more_warning);
		lan.rx.triggerActions();
		Map<String, String> delete = new HashMap<>();
		delete.put("CMD", "DELALARMES");
		delete.put("autoids", lan.box.alarms().get(0).autoid);
		// The alarm is deleted directly on the box with the DELALARMES command, so the screen
		// still shows it until the box is picked again.
		lan.box.command(delete);

		// Picking the same box again fetches its alarms anew, and there are now none.
		pick(warnings, lan.box.getMac());
		lan.rx.triggerActions();
		assertEquals(Arrays.asList(string(R.string.label_no_data)), rows(warnings));
	}

	/** Another box's alarms go when an offline box is picked, and when a box's alarms can't be fetched, which it says. */
	@Test
	public void anOfflineBoxOrAFailedFetchLeavesNoOtherAlarmsListed() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		// A second box cached as YES, with no running box behind it.
		BoxSupport.cache("0CB2B7000099", ServerInfo.YES);
		FragmentContainerActivity warnings = lan.more(lan.openDetail(), R.id.popup_more_warning);
		pick(warnings, lan.box.getMac());
		lan.rx.triggerActions();
		// Three texts: the box's single alarm.
		assertEquals(3, rows(warnings).size());
		pick(warnings, "0CB2B7000099");
		// Checked right after the pick with no rx step, so picking the offline box clears the
		// previous box's rows at once.
		assertEquals(Arrays.asList(string(R.string.label_no_data)), rows(warnings));

		pick(warnings, lan.box.getMac());
		lan.rx.triggerActions();
		assertEquals(3, rows(warnings).size());
		lan.box.stop();
		// With the box stopped, this fetch fails.
		pick(warnings, lan.box.getMac());
		lan.rx.triggerActions();
		assertEquals(string(R.string.error_code_connect_error), TestSupport.latestToast());
		// After the failed fetch, the no-data row replaces the alarms shown before.
		assertEquals(Arrays.asList(string(R.string.label_no_data)), rows(warnings));
	}

	/** Opens the box selector and picks the box with this MAC. */
	private static void pick(FragmentContainerActivity warnings, String mac) {
		warnings.findViewById(R.id.warning_select_device).performClick();
		TestSupport.idle();
		// The selector is a PopupWindow rather than a dialog, so it is found through the
		// application's latest popup window.
		RecyclerView boxes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.single_list);
		BoxSupport.rowWith(boxes, R.id.item_single_text_content, mac).performClick();
	}

	private static List<String> rows(FragmentContainerActivity warnings) {
		// The texts of every row in the screen's single_list, in order.
		return SignedInBox.texts(warnings.findViewById(R.id.single_list));
	}
}
