/*
 * Exercises the box list on the smart tab, where each row is "MAC | status" built from two
 * sources: the cloud's bound boxes and announcements heard on the local network. Boxes from
 * BoxStandIn announce on real threads, so the tests wait for them with awaitAnnouncement and
 * Thread.sleep. The app's timed rounds run on rx and move only when advanceTimeBy is called. A box
 * goes from all to server after more than 6 s of silence, then to offline one round later, once
 * the cloud has lost it too. Unbinding must hold against later announcements, and a removal made
 * elsewhere reaches the tab through an EventCenter event with code 3.
 */
package com.zenvanix.app.ui.fragment;

import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvanix.app.BoxSupport;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.ui.HomeActivity;
import com.zenvanix.app.utils.ServerInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import standin.box.Box;
import standin.box.BoxStandIn;
import standin.cloud.BoxStandInLink;
import standin.cloud.CloudState;

/**
 * J35 background discovery and cloud sync (the service the home screen starts), J22 my boxes with
 * their online status and J23 unbinding a box, on the home screen's smart tab (SmartFragment).
 * The demo account's cloud holds the box AA:BB:CC:DD:EE:01.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartFragmentBoxesTest extends FreshStart {
	/**
	 * No test here starts a box with this MAC, so its row can only show the server status or be
	 * removed.
	 */
	private static final String GARAGE = "AA:BB:CC:DD:EE:01";

	private CloudState.Account account;

	@Before
	public void setUp() throws Exception {
		cloud.setBoxLink(new BoxStandInLink());
		account = TestSupport.signIn(cloud.state().seedDemo());
	}

	@After
	public void tearDown() throws Exception {
		// Stops the boxes the test started, so none keeps announcing into the next test.
		BoxSupport.closeAll();
	}

	@Test
	public void boxTheCloudListsAndThatAnnouncesItselfIsOneBoxOnlineUntilItStops() throws Exception {
		Box box = BoxStandIn.seeded(0x71);
		// The cloud must know the box before the home screen opens, so the first cloud load
		// already lists it as bound.
		cloud.state().addBox(account, box.getMac(), "Kitchen box", box.getHardware());
		HomeActivity home = BoxSupport.openHome();
		// Runs what the home screen queued on rx when it opened, such as the first cloud load,
		// before any box announces.
		rx.triggerActions();
		box.start(0, BoxStandIn.DEFAULT_UDP_PORT);
		BoxSupport.awaitAnnouncement(box.getMac());
		// Advances the app's timed work by 5 s so the heard announcement reaches the list.
		rx.advanceTimeBy(5, TimeUnit.SECONDS);
		String garage = GARAGE + " | " + string(R.string.label_online_server);
		// GARAGE is known only to the cloud and shows server status; the new box is bound and
		// heard, so it shows all.
		assertEquals(rows(garage, box.getMac() + " | " + string(R.string.label_online_all)), boxRows(home));
		assertEquals(box.getUrl(), BoxSupport.cached(box.getMac()).getUrl());

		// no announcement for more than 6 s: locally offline, and the boxes are reported to the cloud
		box.stop();
		// Real time must pass, not only scheduler time, for the more-than-6-s silence to count.
		Thread.sleep(6500L);
		rx.advanceTimeBy(5, TimeUnit.SECONDS);
		assertEquals(rows(garage, box.getMac() + " | " + string(R.string.label_online_server)), boxRows(home));
		// The round that marks the box offline on the LAN also posts the boxes to the cloud at
		// app/kkdevice/v1/add.
		assertTrue(cloud.requests().toString().contains("POST app/kkdevice/v1/add"));
		// the cloud, too, has lost the box
		rx.advanceTimeBy(5, TimeUnit.SECONDS);
		// Only after one more 5 s round does the stopped box show offline.
		assertEquals(rows(garage, box.getMac() + " | " + string(R.string.label_online_offline)), boxRows(home));
	}

	@Test
	public void unbindingAfterConfirmRemovesTheBoxFromTheTabTheCacheAndTheCloudForGood() throws Exception {
		HomeActivity home = BoxSupport.openHome();
		rx.triggerActions();
		// another box on the network, not mine
		Box neighbour = BoxStandIn.seeded(0x73).start(0, BoxStandIn.DEFAULT_UDP_PORT);
		BoxSupport.awaitAnnouncement(neighbour.getMac());
		rx.advanceTimeBy(5, TimeUnit.SECONDS);
		// Only GARAGE is listed; the neighbour's announcement adds nothing.
		assertEquals(rows(GARAGE + " | " + string(R.string.label_online_server)), boxRows(home));

		// rowWith finds the row whose content text is GARAGE; the long press opens the delete
		// menu, which is then confirmed.
		BoxSupport.longPressAndConfirmDelete(BoxSupport.rowWith(boxList(home), R.id.item_electric_box_list_content, GARAGE));
		// Runs the queued unbind request, so both the tab and the cloud account are updated before
		// the checks.
		rx.triggerActions();
		assertEquals(rows(), boxRows(home));
		assertNull(CloudState.findBox(account, GARAGE));
		// the neighbour's next announcements do not bring the unbound box back
		Thread.sleep(Box.ANNOUNCE_PERIOD_MS + 500L);
		rx.advanceTimeBy(5, TimeUnit.SECONDS);
		// A later round must not put the unbound MAC back into the cache.
		assertNull(BoxSupport.cached(GARAGE));
		assertEquals(rows(), boxRows(home));

		// discovery goes on: a box that starts announcing now is heard, LAN online
		BoxSupport.applyStops();
		Box late = BoxStandIn.seeded(0x74).start(0, BoxStandIn.DEFAULT_UDP_PORT);
		// A box that starts announcing after the unbind is still heard, so discovery keeps
		// running.
		BoxSupport.awaitAnnouncement(late.getMac());
	}

	@Test
	public void aBoxUnboundElsewhereLeavesTheTabAtTheNextReload() throws Exception {
		// The tab starts from the cache alone: GARAGE is flagged YES and a second MAC NO, and only
		// one row results.
		BoxSupport.cache(GARAGE, ServerInfo.YES);
		BoxSupport.cache("AA:BB:CC:DD:EE:99", ServerInfo.NO);
		// The opened tab's activity is the HomeActivity that hosts it.
		HomeActivity home = (HomeActivity) SmartTab.open(rx).getActivity();
		assertEquals(1, boxRows(home).size());

		// unbound on the devices screen; the background service's next round posts code 3
		ServerInfoCache.getInstance().removeServerInfo(GARAGE);
		// The assertion follows the post directly, with no scheduler step, so the tab drops the
		// row while the event is handled.
		EventBus.getDefault().post(new EventCenter(3));
		assertEquals(rows(), boxRows(home));
	}

	private static RecyclerView boxList(HomeActivity home) {
		// The list is found inside the SmartFragment held by the home screen's fragment manager.
		SmartFragment tab = TestSupport.fragment(home.getSupportFragmentManager(), SmartFragment.class);
		return tab.getView().findViewById(R.id.smart_safe_use_list);
	}

	/** The smart tab's box rows as "mac | status". */
	private static Set<String> boxRows(HomeActivity home) {
		// Compared as a set, so row order and repeated rows do not affect the checks.
		return new HashSet<>(TestSupport.rowTexts(boxList(home), R.id.item_electric_box_list_content, R.id.item_electric_box_list_status));
	}

	private static Set<String> rows(String... rows) {
		return new HashSet<>(Arrays.asList(rows));
	}
}
