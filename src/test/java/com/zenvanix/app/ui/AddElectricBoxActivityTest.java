/*
 * Tests adding a box: finding it by discovery or by typing its MAC, binding it with its password,
 * and dropping boxes that fall silent from the discovery list. Each test signs in a new account on
 * top of FreshStart's cloud and rx scheduler and seeds a Box, and tearDown closes the boxes and
 * clears the fallback-URL property. The flows run through the real screens. ARouter opens the add
 * screen, the discovery screen's result is handed back by hand with receiveResult, and each
 * network step runs on rx.triggerActions.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvanix.app.BoxSupport;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.event.EventCenter;
import com.zenvanix.app.ui.fragment.SmartFragment;
import com.zenvanix.app.ui.fragment.SmartTab;
import com.zenvanix.app.utils.ServerInfoCache;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import standin.box.Box;
import standin.box.BoxStandIn;
import standin.cloud.CloudState;

/**
 * J34 discover boxes on the local network and J33 add (bind) a box, through /ui/add_electric_box
 * (SaveElectricBoxFragment) and DiscoverElectricBoxActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class AddElectricBoxActivityTest extends FreshStart {
	private static final String MOBILE = "13700137000";

	private Box box;
	private CloudState.Account account;

	@Before
	public void setUp() throws Exception {
		// signIn caches this account's user and token, so the screens below run as this account.
		account = TestSupport.signIn(cloud.state().addAccount(MOBILE, "secret1", "Box Owner", "owner@example.com"));
		box = BoxStandIn.seeded(0x72);
	}

	@After
	public void tearDown() throws Exception {
		BoxSupport.closeAll();
		// The fallback URL set by one test must not reach the next.
		System.clearProperty("zenvanix.box.url");
	}

	@Test
	public void announcedBoxIsDiscoveredAndBoundWithItsPasswordThenListedOnline() throws Exception {
		// The service is started and its queued work run before the box comes up.
		BoxSupport.startService();
		rx.triggerActions();
		// The HTTP port the box actually got is read back later with getHttpPort, which the
		// discovery row must show.
		box.start(0, BoxStandIn.DEFAULT_UDP_PORT);
		BoxSupport.awaitAnnouncement(box.getMac());
		// heard once is enough here: no more announcements write the cache while the screens do
		box.stopAnnouncing();

		Activity add = openAddScreen();
		// a name typed before discovery counts as typed
		text(add, R.id.save_electric_box_name).setText("Kitchen box");
		add.findViewById(R.id.save_electric_box_discover).performClick();
		Intent discoverIntent = TestSupport.nextStarted();
		// Discovery is launched from the intent the add screen started.
		DiscoverElectricBoxActivity discover = BoxSupport.launch(discoverIntent);
		View row = BoxSupport.rowWith(discover.findViewById(R.id.single_list), R.id.item_device_list_mac, box.getMac());
		assertEquals("127.0.0.1:" + box.getHttpPort(),
				((TextView) row.findViewById(R.id.item_device_list_ip_port)).getText().toString());
		row.performClick();
		// Picking a row finishes discovery with its result.
		assertTrue(discover.isFinishing());
		// The two screens are built separately, so discovery's result code and intent are handed
		// to the add screen by hand.
		shadowOf(add).receiveResult(discoverIntent, shadowOf(discover).getResultCode(), shadowOf(discover).getResultIntent());
		assertEquals(box.getMac(), text(add, R.id.save_electric_box_mac).getText().toString());

		text(add, R.id.save_electric_box_password).setText("admin1");
		// A wrong password comes first: the toast shows the box's reply and the screen stays open.
		add.findViewById(R.id.save_electric_box_save).performClick();
		rx.triggerActions();
		assertEquals("wrong password", latestToast());
		assertFalse(add.isFinishing());

		// Idling between attempts settles the first save's toast and work before the next one.
		TestSupport.idle();
		text(add, R.id.save_electric_box_password).setText(box.getPassword());
		add.findViewById(R.id.save_electric_box_save).performClick();
		rx.triggerActions();
		assertTrue(add.isFinishing());
		// isBind is 1 in the local cache once the box is bound.
		assertEquals(1, BoxSupport.cached(box.getMac()).isBind);
		// the name given here stays through the box's later announcements
		box.startAnnouncing();
		// Waiting in real time for longer than one announce period makes sure at least one
		// announcement arrives after binding.
		Thread.sleep(Box.ANNOUNCE_PERIOD_MS + 500L);
		// A row reads "name | MAC | status", so the name typed before discovery survives the
		// announcements.
		assertEquals(Arrays.asList("Kitchen box | " + box.getMac() + " | " + string(R.string.label_online_local)),
				BoxSupport.boxRows(BoxSupport.openDevices()));
	}

	@Test
	public void formAsksForMacNameAndPasswordAndATypedMacLogsInAtTheFallbackUrl() throws Exception {
		// The box runs but stays silent, so it is never discovered and the save has to use the
		// fallback URL.
		box.start(0, BoxStandIn.DEFAULT_UDP_PORT).stopAnnouncing();
		System.setProperty("zenvanix.box.url", box.getUrl());
		Activity add = openAddScreen();

		// Each save reports only the first missing field, checked in the order MAC, name,
		// password.
		add.findViewById(R.id.save_electric_box_save).performClick();
		assertEquals(string(R.string.tips_device_discover_mac_null), latestToast());
		// The spaces around the MAC do not stop it, since the next toast asks for the name.
		text(add, R.id.save_electric_box_mac).setText(" " + box.getMac() + " ");
		TestSupport.idle();
		add.findViewById(R.id.save_electric_box_save).performClick();
		assertEquals(string(R.string.tips_device_discover_name_null), latestToast());
		text(add, R.id.save_electric_box_name).setText("Kitchen box");
		TestSupport.idle();
		add.findViewById(R.id.save_electric_box_save).performClick();
		assertEquals(string(R.string.tips_device_discover_password_null), latestToast());

		// not discovered: the box's fallback URL takes the login; the box is cached as bound, listed
		// on the smart tab, and the service reports it to the cloud under its name
		text(add, R.id.save_electric_box_password).setText(box.getPassword());
		TestSupport.idle();
		add.findViewById(R.id.save_electric_box_save).performClick();
		rx.triggerActions();
		assertTrue(add.isFinishing());
		assertEquals(1, BoxSupport.cached(box.getMac()).isBind);
		SmartFragment smart = SmartTab.open(rx);
		// On the smart tab the row shows the MAC and an offline status.
		assertEquals(Arrays.asList(box.getMac() + " | " + string(R.string.label_online_offline)),
				TestSupport.rowTexts(SmartTab.list(smart, R.id.smart_safe_use_list), R.id.item_electric_box_list_content, R.id.item_electric_box_list_status));
		// The service is started only now, and the reported name shows it sends the typed name to
		// the cloud.
		BoxSupport.startService();
		rx.triggerActions();
		assertEquals("Kitchen box", CloudState.findBox(account, box.getMac()).name);
	}

	@Test
	public void aBoxHeardNoMoreLeavesTheDiscoveryList() throws Exception {
		// as the service records an announcement of the box
		ServerInfo heard = new ServerInfo();
		// The cache is filled as the service's record of a heard announcement would fill it.
		heard.mac = box.getMac();
		heard.isLocalOnline = 1;
		Map<String, ServerInfo> infos = new HashMap<>();
		infos.put(heard.mac, heard);
		ServerInfoCache.getInstance().saveServerInfos(infos);
		DiscoverElectricBoxActivity discover = BoxSupport.launch(new Intent(RuntimeEnvironment.getApplication(), DiscoverElectricBoxActivity.class));
		RecyclerView list = discover.findViewById(R.id.single_list);
		// The box has to be listed before it goes silent.
		BoxSupport.rowWith(list, R.id.item_device_list_mac, box.getMac());

		// the service counts the silent box locally offline and tells the screens to reload
		heard.isLocalOnline = 0;
		ServerInfoCache.getInstance().saveServerInfos(infos);
		// The reload event is posted as the service would post it.
		EventBus.getDefault().post(new EventCenter(3));
		SignedInBox.settle();
		// Null means no visible view in the list shows the MAC any more.
		assertNull(TestSupport.withText(list, box.getMac()));
	}

	private static Activity openAddScreen() throws ClassNotFoundException {
		// as the smart tab's "+" does
		ARouter.getInstance().build("/ui/add_electric_box").navigation();
		Activity add = BoxSupport.launch(TestSupport.nextStarted());
		// Makes sure the route opened the expected activity.
		assertEquals(AddElectricBoxActivity.class, add.getClass());
		return add;
	}

	/**
	 * The id must name an EditText, since the return type is inferred from this method.
	 */
	private static EditText text(Activity activity, int id) {
		return activity.findViewById(id);
	}
}
