package com.zenvanix.app.ui.fragment;

import static com.zenvanix.app.BoxSupport.boxList;
import static com.zenvanix.app.BoxSupport.boxRows;
import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvanix.app.BoxSupport;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.TestScheduler;
import standin.box.Box;
import standin.box.BoxStandIn;
import standin.cloud.BoxStandInLink;
import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/**
 * J35 background discovery and cloud sync, J22 the list of my boxes with their online status and
 * J23 unbinding, on the devices screen (/ui/devices, first page the box list).
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricBoxListFragmentTest {
	private static final String MOBILE = "13900139000";

	private CloudServer cloud;
	private CloudState.Account account;
	private TestScheduler rx;

	@Before
	public void setUp() throws Exception {
		cloud = CloudServer.shared();
		cloud.reset();
		cloud.setBoxLink(new BoxStandInLink());
		account = cloud.state().addAccount(MOBILE, "secret1", "Box Owner", "owner@example.com");
		TestSupport.signIn(MOBILE, "secret1");
		BoxSupport.clearCache();
		rx = TestSupport.controlRx();
	}

	@After
	public void tearDown() {
		BoxSupport.closeAll();
		TestSupport.signOut();
	}

	@Test
	public void boxListedByTheCloudAndAnnouncingIsOneOnlineBoxUntilItStops() throws Exception {
		Box box = BoxStandIn.seeded(1);
		cloud.state().addBox(account, box.getMac(), "Garage box", "KK-1");
		Fragment devices = BoxSupport.openDevices();
		assertEquals(Collections.emptyList(), boxRows(devices));

		BoxSupport.startService();
		rx.triggerActions();
		box.start(0, BoxStandIn.DEFAULT_UDP_PORT);
		BoxSupport.awaitAnnouncement(box.getMac());
		rx.advanceTimeBy(5, TimeUnit.SECONDS);
		// the announcement replaces the cached entry: the row names the box by its hardware
		String row = box.getHardware() + " | " + box.getMac() + " | ";
		assertEquals(Arrays.asList(row + string(R.string.label_online_all)), boxRows(devices));
		assertEquals(box.getUrl(), BoxSupport.cached(box.getMac()).getUrl());

		// no announcement for more than 6 s: locally offline, and the box is reported to the cloud
		box.stop();
		Thread.sleep(6500L);
		rx.advanceTimeBy(5, TimeUnit.SECONDS);
		assertEquals(Arrays.asList(row + string(R.string.label_online_server)), boxRows(devices));
		assertTrue(cloud.requests().toString().contains("POST app/kkdevice/v1/add"));
		rx.advanceTimeBy(5, TimeUnit.SECONDS);
		assertEquals(Arrays.asList(row + string(R.string.label_online_offline)), boxRows(devices));
	}

	@Test
	public void unbindingAfterConfirmRemovesTheBoxFromListCacheAndCloud() throws Exception {
		cloud.state().addBox(account, "0CB2B7000011", "Garage box", "KK-1");
		CloudState.Box shed = cloud.state().addBox(account, "0CB2B7000022", "Shed box", "KK-1");
		BoxSupport.startService();
		rx.triggerActions();
		Fragment devices = BoxSupport.openDevices();
		assertEquals(2, boxRows(devices).size());

		longPressAndConfirm(devices, "0CB2B7000011");
		rx.triggerActions();
		assertEquals(Arrays.asList("Shed box | 0CB2B7000022 | " + string(R.string.label_online_server)), boxRows(devices));
		assertNull(BoxSupport.cached("0CB2B7000011"));
		assertNull(CloudState.findBox(account, "0CB2B7000011"));

		// a box the cloud no longer holds: its refusal is shown and the row stays
		account.boxes.remove(shed);
		longPressAndConfirm(devices, "0CB2B7000022");
		rx.triggerActions();
		assertEquals("no such box", TestSupport.latestToast());
		assertEquals(1, boxRows(devices).size());
		assertNotNull(BoxSupport.cached("0CB2B7000022"));
	}

	private static void longPressAndConfirm(Fragment devices, String mac) {
		ViewGroup list = boxList(devices);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView rowMac = list.getChildAt(i).findViewById(R.id.item_electric_box_mac);
			if (rowMac != null && mac.contentEquals(rowMac.getText())) {
				list.getChildAt(i).performLongClick();
				Dialog dialog = ShadowDialog.getLatestDialog();
				assertTrue(dialog.isShowing());
				assertTrue(texts(dialog.getWindow().getDecorView()).contains(string(R.string.tips_delete_content)));
				clickText(dialog.getWindow().getDecorView(), string(R.string.button_confirm));
				assertTrue(!dialog.isShowing());
				return;
			}
		}
		throw new AssertionError("no row for " + mac);
	}

	private static java.util.List<String> texts(View view) {
		java.util.List<String> out = new java.util.ArrayList<>();
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	private static boolean clickText(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view.performClick();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (clickText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
