/*
 * Covers the box detail screen's channel list over two kinds of session: lan, which talks to the
 * box directly, and wan, which goes through the cloud. The two are told apart by whether getKkInfo
 * or setOcSwitch appears in the cloud's request log. The tests show live values, single switch
 * taps, the offline refusal, one-key switching of several ticked channels, and recovery after the
 * box stops answering. Rows are found by channel title and scrolled into view first, because the
 * RecyclerView binds only visible rows. Advancing the Rx scheduler by 3 seconds is enough for the
 * next poll to show a change.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvanix.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.box.BoxStandIn;


/** J36 a box's channels live, J37 switch a channel, J38 switch several at once (one-key). */
@RunWith(RobolectricTestRunner.class)
public class ElectricBoxDetailActivityTest {

	/**
	 * Stops the sessions started in each test, including the second one some tests start without
	 * stopping the first.
	 */
	@After
	public void stopBoxes() throws Exception {
		SignedInBox.stop();
	}

	@Test
	public void channelsShowLiveOnTheLanAndThroughTheCloud() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		ElectricBoxDetailActivity detail = lan.openDetail();
		// The titles are compared as a set, so the order of the channels is not checked.
		assertEquals(new HashSet<>(Arrays.asList("Main", "Lighting", "Sockets", "Air conditioner")), titles(detail));
		assertTrue(SignedInBox.texts(row(detail, "Main")).contains(string(R.string.place_holder_electricity, "6.42")));
		assertFalse(switchOf(detail, "Air conditioner").isChecked());
		// On the box, breaker "2" is the Lighting channel. Closing it and advancing 3 seconds lets
		// a poll turn that switch off.
		lan.box.updateBreaker("2", breaker -> breaker.open = false);
		lan.rx.advanceTimeBy(3, TimeUnit.SECONDS);
		assertFalse(switchOf(detail, "Lighting").isChecked());
		// No getKkInfo request was logged, so the lan session got its values from the box and not
		// through the cloud.
		assertFalse(lan.cloud.requests().toString().contains("getKkInfo"));

		SignedInBox wan = SignedInBox.start(false, true);
		detail = wan.openDetail();
		assertEquals(new HashSet<>(Arrays.asList("Main", "Lighting", "Sockets", "Air conditioner")), titles(detail));
		assertTrue(SignedInBox.texts(row(detail, "Sockets")).contains(string(R.string.place_holder_voltage, "220.9")));
		assertTrue(switchOf(detail, "Lighting").isChecked());
		assertTrue(wan.cloud.requests().toString().contains("POST app/kkdevice/v1/getKkInfo"));
	}

	@Test
	public void tappingASwitchTurnsTheChannelOverOnTheLanAndThroughTheCloud() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		ElectricBoxDetailActivity detail = lan.openDetail();
		switchOf(detail, "Air conditioner").performClick();
		lan.rx.triggerActions();
		// Breaker "4" is the Air conditioner channel: it was off, and one tap opens it on the box
		// and checks its switch.
		assertTrue(lan.box.breaker("4").open);
		assertTrue(switchOf(detail, "Air conditioner").isChecked());

		SignedInBox wan = SignedInBox.start(false, true);
		detail = wan.openDetail();
		switchOf(detail, "Main").performClick();
		wan.rx.triggerActions();
		// Breaker "1" is Main, which starts on, so a tap through the cloud turns it off.
		assertFalse(wan.box.breaker("1").open);
		assertFalse(switchOf(detail, "Main").isChecked());
		assertTrue(wan.cloud.requests().toString().contains("POST app/kkdevice/v1/setOcSwitch"));
	}

	@Test
	public void anOfflineBoxShowsItsLastChannelsButTakesNoCommand() throws Exception {
		SignedInBox box = SignedInBox.start(true, false);
		box.openDetail();
		// Setting isLocalOnline to 0 takes effect for the detail opened next, which treats the box
		// as offline.
		box.info.isLocalOnline = 0;
		ElectricBoxDetailActivity detail = box.openDetail();
		switchOf(detail, "Air conditioner").performClick();
		assertEquals(string(R.string.tips_device_offline), latestToast());
		box.rx.triggerActions();
		assertFalse(box.box.breaker("4").open);
		// The more menu returns no timing screen for an offline box and repeats the offline toast.
		assertNull(box.more(detail, R.id.popup_more_timing_switch));
		assertEquals(string(R.string.tips_device_offline), latestToast());
	}

	@Test
	public void oneKeySwitchesTheTickedChannelsOnTheLanAndThroughTheCloud() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		lan.box.updateBreaker("2", breaker -> breaker.open = false);
		ElectricBoxDetailActivity detail = lan.openDetail();
		lan.more(detail, R.id.popup_more_onekey);
		// Settling lets the one-key bar open with every channel ticked before a row is unticked.
		SignedInBox.settle();
		// the bar opens with every channel ticked; the last one is unticked
		row(detail, "Air conditioner").performClick();
		// The right button opens the ticked channels. Lighting goes from closed to open, while the
		// unticked Air conditioner stays closed.
		detail.findViewById(R.id.electric_box_detail_operate_button_right).performClick();
		lan.rx.triggerActions();
		assertTrue(lan.box.breaker("2").open);
		assertFalse(lan.box.breaker("4").open);
		List<Map<String, String>> commands = lan.box.commands();
		// The last command names its channels as one comma-separated list: with channel 4
		// unticked, it is "1,2,3".
		assertEquals("1,2,3", commands.get(commands.size() - 1).get("channel"));

		SignedInBox wan = SignedInBox.start(false, true);
		detail = wan.openDetail();
		wan.more(detail, R.id.popup_more_onekey);
		SignedInBox.settle();
		row(detail, "Main").performClick();
		// The left button closes the ticked channels. With Main unticked, channels 2 and 3 close
		// and channel 1 stays open.
		detail.findViewById(R.id.electric_box_detail_operate_button_left).performClick();
		wan.rx.triggerActions();
		assertTrue(wan.box.breaker("1").open);
		assertFalse(wan.box.breaker("2").open);
		assertFalse(wan.box.breaker("3").open);
		assertTrue(wan.cloud.requests().toString().contains("POST app/kkdevice/v1/setOcSwitch"));
	}

	@Test
	public void channelsStayLiveAfterAFailedPollOrCommandWhileTheBoxIsAway() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		ElectricBoxDetailActivity detail = lan.openDetail();
		// a poll fails while the box is away; the next after its return shows it
		lan.box.stop();
		lan.rx.advanceTimeBy(3, TimeUnit.SECONDS);
		// The box restarts on its default UDP port, and the poll after the failed one still
		// updates the list.
		lan.box.start(0, BoxStandIn.DEFAULT_UDP_PORT);
		lan.box.updateBreaker("2", breaker -> breaker.open = false);
		lan.rx.advanceTimeBy(3, TimeUnit.SECONDS);
		assertFalse(switchOf(detail, "Lighting").isChecked());

		// a tapped switch the box never hears of
		lan.box.stop();
		switchOf(detail, "Air conditioner").performClick();
		lan.rx.triggerActions();
		// A tap the box never hears of gives the connect error toast.
		assertEquals(string(R.string.error_code_connect_error), latestToast());
		lan.box.start(0, BoxStandIn.DEFAULT_UDP_PORT);
		lan.box.updateBreaker("3", breaker -> breaker.open = false);
		lan.rx.advanceTimeBy(3, TimeUnit.SECONDS);
		assertFalse(switchOf(detail, "Sockets").isChecked());
		// After the box is back, the next poll puts the Air conditioner switch back to off,
		// because the box's state replaces the tap that was never delivered.
		assertFalse(switchOf(detail, "Air conditioner").isChecked());

		// one-key open the box never hears of
		lan.box.stop();
		lan.more(detail, R.id.popup_more_onekey);
		SignedInBox.settle();
		detail.findViewById(R.id.electric_box_detail_operate_button_right).performClick();
		lan.rx.triggerActions();
		SignedInBox.settle();
		lan.box.start(0, BoxStandIn.DEFAULT_UDP_PORT);
		lan.box.updateBreaker("1", breaker -> breaker.open = false);
		lan.rx.advanceTimeBy(3, TimeUnit.SECONDS);
		assertFalse(switchOf(detail, "Main").isChecked());
		// The one-key open sent while the box was stopped never reached it, so breaker 4 stays
		// closed.
		assertFalse(lan.box.breaker("4").open);
	}

	private static HashSet<String> titles(ElectricBoxDetailActivity detail) {
		HashSet<String> titles = new HashSet<>();
		RecyclerView list = detail.findViewById(R.id.single_list);
		// Each position is scrolled into view before it is read, because only rows on screen have
		// a view holder.
		for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
			titles.add(name(shown(list, position)));
		}
		return titles;
	}

	private static View row(ElectricBoxDetailActivity detail, String title) {
		RecyclerView list = detail.findViewById(R.id.single_list);
		for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
			View row = shown(list, position);
			if (title.equals(name(row))) {
				return row;
			}
		}
		// A missing title fails the test here instead of returning null to the caller.
		throw new AssertionError("no channel " + title + " shown");
	}

	/** Scrolls the grid to the row at this position and returns it. */
	private static View shown(RecyclerView list, int position) {
		list.scrollToPosition(position);
		// Settling runs the layout that binds the row; without it findViewHolderForAdapterPosition
		// could find no holder for that position.
		SignedInBox.settle();
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.item_electric_box_detail_name)).getText().toString();
	}

	private static CompoundButton switchOf(ElectricBoxDetailActivity detail, String title) {
		// The switch is looked up inside the row whose name matches, so it belongs to that
		// channel.
		return row(detail, title).findViewById(R.id.item_electric_box_detail_switch_button);
	}
}
