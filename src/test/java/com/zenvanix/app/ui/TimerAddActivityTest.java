/*
 * Adds timers through the add screen reached from the timer list. It does this first on the box
 * SignedInBox.start(true, false) gives, then on the one start(false, true) gives. It checks the
 * timers the box stores, the last command it received and the cloud requests. The second test
 * covers the two refusals on save. Dialog work goes through choose(), which opens a choice row,
 * ticks or unticks entries and presses OK.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.box.Box;

/** J42 add a timer, and the choices the add screen refuses. */
@RunWith(RobolectricTestRunner.class)
public class TimerAddActivityTest {

	@After
	public void stopBoxes() throws Exception {
		// Runs after every test, passed or failed, so no started box carries into the next one.
		SignedInBox.stop();
	}

	@Test
	public void aRepeatingTimerIsAddedOnTheLanAndAOneShotThroughTheCloud() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		TimerListActivity timers = TimerListActivityTest.openTimers(lan);
		TimerAddActivity add = openAdd(timers);
		// All four channels start ticked, so unticking two leaves "Main,Sockets".
		choose(add, R.id.timer_add_switch_container, false, "Lighting", "Air conditioner");
		assertEquals("Main,Sockets", ((TextView) add.findViewById(R.id.timer_add_switch)).getText().toString());
		add.findViewById(R.id.timer_add_category_container).performClick();
		// The repeat row takes days only once the category is Repeat.
		SignedInBox.pickInDialog("Repeat");
		choose(add, R.id.timer_add_repeat_container, true, "周一", "周三");
		assertEquals("周一,周三", ((TextView) add.findViewById(R.id.timer_add_repeat)).getText().toString());
		add.findViewById(R.id.timer_add_status_container).performClick();
		SignedInBox.pickInDialog("Off");
		add.findViewById(R.id.timer_add_save).performClick();
		lan.rx.triggerActions();
		List<Box.Timer> saved = lan.box.timers();
		// The box held one timer, and saving adds one timer per chosen channel ("1" and "3"),
		// making three.
		assertEquals(3, saved.size());
		assertEquals("1", saved.get(1).channel);
		assertEquals("3", saved.get(2).channel);
		assertEquals("周一,周三", saved.get(2).weekday);
		// Off is stored as "false".
		assertEquals("false", saved.get(2).status);
		Map<String, String> sent = lan.box.commands().get(lan.box.commands().size() - 1);
		// The box stores one timer per channel, but the last command carried both channels
		// together as "1,3".
		assertEquals("1,3", sent.get("channel"));
		// The add screen closes after a delay, so virtual time moves 8 seconds on before
		// isFinishing is checked.
		lan.rx.advanceTimeBy(8, TimeUnit.SECONDS);
		TestSupport.idle();
		assertTrue(add.isFinishing());
		assertTrue(SignedInBox.texts(timers.findViewById(R.id.single_list)).containsAll(Arrays.asList("Main", "Sockets")));

		SignedInBox wan = SignedInBox.start(false, true);
		add = openAdd(TimerListActivityTest.openTimers(wan));
		// Saved with every default unchanged.
		add.findViewById(R.id.timer_add_save).performClick();
		wan.rx.triggerActions();
		saved = wan.box.timers();
		// One held timer plus four new ones, one per default channel, gives five; index 4 is the
		// last one added.
		assertEquals(5, saved.size());
		assertEquals("open", saved.get(4).status);
		assertEquals("", saved.get(4).weekday);
		// A one-shot timer holds a full date and time instead of a weekday.
		assertTrue(saved.get(4).time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		assertTrue(wan.cloud.requests().toString().contains("POST app/kkdevice/v1/setUpdateTimerCmd"));
	}

	@Test
	public void noChannelOrNoRepeatDayIsRefused() throws Exception {
		SignedInBox box = SignedInBox.start(true, false);
		TimerAddActivity add = openAdd(TimerListActivityTest.openTimers(box));
		// Unticking all four channels leaves none.
		choose(add, R.id.timer_add_switch_container, false, "Main", "Lighting", "Sockets", "Air conditioner");
		add.findViewById(R.id.timer_add_save).performClick();
		assertEquals(string(R.string.tips_switch_info_null), latestToast());

		choose(add, R.id.timer_add_switch_container, true, "Main");
		add.findViewById(R.id.timer_add_category_container).performClick();
		SignedInBox.pickInDialog("Repeat");
		// With no entries given, the repeat dialog is confirmed with nothing ticked.
		choose(add, R.id.timer_add_repeat_container, false);
		TestSupport.idle();
		add.findViewById(R.id.timer_add_save).performClick();
		assertEquals(string(R.string.tips_weekday_must_not_be_null), latestToast());
		box.rx.triggerActions();
		// Only the timer the box already held is left; neither refused save reached it.
		assertEquals(1, box.box.timers().size());
	}

	private static TimerAddActivity openAdd(TimerListActivity timers) throws Exception {
		timers.findViewById(R.id.title_bar_right_image_btn).performClick();
		return TestSupport.launch(TestSupport.nextStarted());
	}

	/** Opens a choice list, ticks or unticks these entries, confirms. */
	private static void choose(TimerAddActivity add, int row, boolean checked, String... entries) {
		// Idling first lets any earlier dialog close before the row is tapped, and idling after
		// lets the new dialog show.
		TestSupport.idle();
		add.findViewById(row).performClick();
		TestSupport.idle();
		for (String entry : entries) {
			SignedInBox.checkInDialog(entry, checked);
		}
		// The OK button is found by the platform's own string.
		TestSupport.pressInDialog(add.getString(android.R.string.ok));
	}
}
