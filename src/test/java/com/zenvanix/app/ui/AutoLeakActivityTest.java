/*
 * Tests the leak-check screen reached through a box's detail screen: the automatic check's day and
 * time, turning it off and back on, the time picker, and the manual leak test. Each test starts a
 * signed-in box with SignedInBox.start and opens the screen from the detail's more menu. It then
 * runs lan.rx.triggerActions to load the box's settings before checking both the screen and the
 * box. The After method stops the boxes so none outlive a test.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static com.zenvanix.app.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import standin.box.Box;

/** J43 leak-check settings, J44 manual leak test, and the test refused while the leak channel is off. */
@RunWith(RobolectricTestRunner.class)
public class AutoLeakActivityTest {

	@After
	public void stopBoxes() throws Exception {
		SignedInBox.stop();
	}

	@Test
	public void theAutomaticCheckShowsTheBoxSettingsAndTurnsOffAndBackOn() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		AutoLeakActivity leak = lan.more(lan.openDetail(), R.id.popup_more_leak_check);
		lan.rx.triggerActions();
		CompoundButton auto = leak.findViewById(R.id.auto_leak_auto_check_switch);
		// The box's schedule is kept as "day,hour,minute", so "15,3,30" is shown as day 15 at
		// "3:30".
		assertTrue(auto.isChecked());
		assertEquals(string(R.string.place_holder_auto_leak_day, 15), text(leak, R.id.auto_leak_auto_check_date));
		assertEquals("3:30", text(leak, R.id.auto_leak_auto_check_time));
		assertEquals(string(R.string.place_holder_last_auto_leak_date, "2024-05-15 03:30:00"), text(leak, R.id.auto_leak_last_check_date));

		// Turning the check off needs no confirmation, while turning it back on below asks for
		// one.
		leak.findViewById(R.id.auto_leak_auto_check_switch_container).performClick();
		lan.rx.triggerActions();
		assertFalse(auto.isChecked());
		assertFalse(lan.box.isLeakCheck());

		// Idling settles the work of the first click before the second.
		TestSupport.idle();
		leak.findViewById(R.id.auto_leak_auto_check_switch_container).performClick();
		TestSupport.pressInDialog(string(R.string.button_confirm));
		lan.rx.triggerActions();
		assertTrue(auto.isChecked());
		assertTrue(lan.box.isLeakCheck());
		// Turning the check back on sends the same schedule again.
		assertEquals("15,3,30", lan.box.getLeakCheckDate());
	}

	@Test
	public void theTimePickerKeepsTheBoxTimeAndOpensAgainOnTheTimeJustSet() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		AutoLeakActivity leak = lan.more(lan.openDetail(), R.id.popup_more_leak_check);
		lan.rx.triggerActions();
		leak.findViewById(R.id.auto_leak_auto_check_time_container).performClick();
		TestSupport.idle();
		// Confirming without turning a wheel keeps 3:30 and sends the same "15,3,30".
		TestSupport.pressInDialog(string(R.string.button_confirm));
		lan.rx.triggerActions();
		assertEquals("3:30", text(leak, R.id.auto_leak_auto_check_time));
		assertEquals("15,3,30", lan.box.getLeakCheckDate());

		leak.findViewById(R.id.auto_leak_auto_check_time_container).performClick();
		TestSupport.idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		// In the picker's time view the hour wheel is child 0 and the minute wheel is child 2.
		ViewGroup time = picker.findViewById(R.id.day_time_picker_time_view);
		// Position equals value here, so hour 5 and minute 32 give "5:32" on screen and "15,5,32"
		// on the box, with the day kept.
		UserSteps.turnTo((WheelPicker) time.getChildAt(0), 5);
		UserSteps.turnTo((WheelPicker) time.getChildAt(2), 32);
		picker.findViewById(R.id.day_time_picker_confirm).performClick();
		lan.rx.triggerActions();
		assertEquals("5:32", text(leak, R.id.auto_leak_auto_check_time));
		assertEquals("15,5,32", lan.box.getLeakCheckDate());

		leak.findViewById(R.id.auto_leak_auto_check_time_container).performClick();
		TestSupport.idle();
		// The picker reopens on the time just set, not on a default.
		assertEquals(5, ((WheelPicker) time.getChildAt(0)).getCurrentItemPosition());
		assertEquals(32, ((WheelPicker) time.getChildAt(2)).getCurrentItemPosition());
	}

	@Test
	public void aManualTestTripsTheLeakChannelAndShowsTheBoxResult() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		AutoLeakActivity leak = lan.more(lan.openDetail(), R.id.popup_more_leak_check);
		lan.rx.triggerActions();
		// The manual test asks for confirmation before it runs.
		leak.findViewById(R.id.auto_leak_manual_check).performClick();
		TestSupport.pressInDialog(string(R.string.button_confirm));
		lan.rx.triggerActions();
		// Running the test leaves leak channel "1" not open.
		assertFalse(lan.box.breaker("1").open);
		Box.Alarm result = lan.box.alarms().get(0);
		assertEquals("9", result.typeNumber);

		// Advancing the scheduler four seconds runs the screen's delayed step, which shows the
		// box's result text in a dialog.
		lan.rx.advanceTimeBy(4, TimeUnit.SECONDS);
		TestSupport.idle();
		assertTrue(SignedInBox.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(result.info));
	}

	@Test
	public void noManualTestWhileTheLeakChannelIsOff() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		// The leak channel is closed before the screen opens.
		lan.box.updateBreaker("1", breaker -> breaker.open = false);
		AutoLeakActivity leak = lan.more(lan.openDetail(), R.id.popup_more_leak_check);
		lan.rx.triggerActions();
		leak.findViewById(R.id.auto_leak_manual_check).performClick();
		assertEquals(string(R.string.tips_switch_info_close), latestToast());
		// Even after more time than the manual test takes, the box still records one alarm, so the
		// test never ran.
		lan.rx.advanceTimeBy(10, TimeUnit.SECONDS);
		assertEquals(1, lan.box.alarms().size());
	}
}
