/*
 * Opens the timer list from a box's detail screen through its "more" menu, once with the
 * start(true, false) box and once with the start(false, true) box. It checks the rows shown, a
 * long-press delete, and the cloud request made on the second path. rows() flattens the list into
 * the texts of its rows.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenvanix.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.box.Box;

/** J40 list a box's timers, J41 delete a timer. */
@RunWith(RobolectricTestRunner.class)
public class TimerListActivityTest {

	@After
	public void stopBoxes() throws Exception {
		SignedInBox.stop();
	}

	@Test
	public void timersAreListedFromTheBoxOnTheLanAndThroughTheCloud() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		TimerListActivity timers = openTimers(lan);
		// Each timer gives three texts: channel name, status, and the weekday text followed by two
		// spaces and the time.
		assertEquals(Arrays.asList("Air conditioner", "true", string(R.string.label_hole_weekday) + "  07:30:00"),
				rows(timers));

		SignedInBox wan = SignedInBox.start(false, true);
		// Channel "2" is listed as "Lighting" and its weekday "7123456" shows as
		// label_hole_weekday, while on this path the held timer shows "日一二三四五六".
		wan.box.addTimer(new Box.Timer("2", "7123456", "18:00:00", "close"));
		timers = openTimers(wan);
		assertEquals(Arrays.asList("Air conditioner", "true", "日一二三四五六  07:30:00",
				"Lighting", "close", string(R.string.label_hole_weekday) + "  18:00:00"), rows(timers));
		assertTrue(wan.cloud.requests().toString().contains("POST app/kkdevice/v1/getPostTimerList"));
	}

	@Test
	public void aLongPressedTimerIsDeletedOnTheBoxOnTheLanAndThroughTheCloud() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		TimerListActivity timers = openTimers(lan);
		lan.deleteFirst(timers);
		assertTrue(lan.box.timers().isEmpty());
		// An empty list shows one label_no_data row.
		assertEquals(Arrays.asList(string(R.string.label_no_data)), rows(timers));

		SignedInBox wan = SignedInBox.start(false, true);
		timers = openTimers(wan);
		wan.deleteFirst(timers);
		assertTrue(wan.box.timers().isEmpty());
		assertEquals(Arrays.asList(string(R.string.label_no_data)), rows(timers));
		assertTrue(wan.cloud.requests().toString().contains("POST app/kkdevice/v1/delTimer"));
	}

	/** The timer list as the user reaches it: the box's screen, its "more" menu, "timers". */
	static TimerListActivity openTimers(SignedInBox box) throws Exception {
		// The list screen is started from the detail's "more" popup, and triggerActions then runs
		// its timer load.
		ElectricBoxDetailActivity detail = box.openDetail();
		TimerListActivity timers = box.more(detail, R.id.popup_more_timing_switch);
		box.rx.triggerActions();
		return timers;
	}

	private static List<String> rows(TimerListActivity timers) {
		View list = timers.findViewById(R.id.single_list);
		return SignedInBox.texts(list);
	}
}
