/*
 * Signs in a new account, adds boxes to it in the cloud, and checks the devices screen's box list.
 * Rows are built as "name | mac | online label". The tests cover unbinding through long press and
 * confirm, and the removal of a box that left the local cache. BoxSupport starts the service,
 * opens the devices screen and reads rows, and closeAll after each test shuts what it opened.
 */
package com.zenvanix.app.ui.fragment;

import static com.zenvanix.app.BoxSupport.boxList;
import static com.zenvanix.app.BoxSupport.boxRows;
import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.zenvanix.app.BoxSupport;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.utils.ServerInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.cloud.CloudState;

/**
 * J22 and J23 on the devices screen (route /ui/devices, whose first page is ElectricBoxListFragment
 * and second StationListFragment): my boxes with their online status, and unbinding one.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricBoxListFragmentTest extends FreshStart {
	private static final String MOBILE = "13900139000";

	private CloudState.Account account;

	@Before
	public void setUp() throws Exception {
		account = TestSupport.signIn(cloud.state().addAccount(MOBILE, "secret1", "Box Owner", "owner@example.com"));
	}

	@After
	public void tearDown() throws Exception {
		BoxSupport.closeAll();
	}

	@Test
	public void cloudBoxesAreListedAndOneIsUnboundAfterConfirm() throws Exception {
		cloud.state().addBox(account, "0CB2B7000011", "Garage box", "KK-1");
		CloudState.Box shed = cloud.state().addBox(account, "0CB2B7000022", "Shed box", "KK-1");
		// The service is started and its queued work run before the screen opens, so both boxes
		// already show online.
		BoxSupport.startService();
		rx.triggerActions();
		Fragment devices = BoxSupport.openDevices();
		String online = string(R.string.label_online_server);
		assertEquals(2, boxRows(devices).size());
		assertTrue(boxRows(devices).contains("Garage box | 0CB2B7000011 | " + online));

		// The unbinding runs in the cloud call that triggerActions starts.
		BoxSupport.longPressAndConfirmDelete(BoxSupport.rowWith(boxList(devices), R.id.item_electric_box_mac, "0CB2B7000011"));
		rx.triggerActions();
		assertEquals(Arrays.asList("Shed box | 0CB2B7000022 | " + online), boxRows(devices));
		// The box is gone from both the local cache and the cloud account.
		assertNull(BoxSupport.cached("0CB2B7000011"));
		assertNull(CloudState.findBox(account, "0CB2B7000011"));

		// a box the cloud does not hold (as one bound in the app before it was reported) goes too
		account.boxes.remove(shed);
		BoxSupport.longPressAndConfirmDelete(BoxSupport.rowWith(boxList(devices), R.id.item_electric_box_mac, "0CB2B7000022"));
		rx.triggerActions();
		assertEquals(Arrays.asList(), boxRows(devices));
		assertNull(BoxSupport.cached("0CB2B7000022"));
	}

	/** J22: a box unbound on another screen leaves the list at its next reload; a box not mine stays cached. */
	@Test
	public void aBoxUnboundElsewhereLeavesTheListAtTheNextReload() throws Exception {
		// Two boxes are cached, and only the one marked YES is listed.
		BoxSupport.cache("0CB2B7000011", ServerInfo.YES);
		BoxSupport.cache("0CB2B7000099", ServerInfo.NO);
		Fragment devices = BoxSupport.openDevices();
		assertEquals(1, boxRows(devices).size());

		// Removing the box from the cache changes nothing shown until the event asks for a reload.
		ServerInfoCache.getInstance().removeServerInfo("0CB2B7000011");
		EventBus.getDefault().post(new EventCenter(3));
		// Checked with no scheduler or looper step, so the reload happens within the post.
		assertEquals(Arrays.asList(), boxRows(devices));
	}
}
