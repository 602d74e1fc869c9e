/*
 * Drives the Wi-Fi setup screen that a box detail page opens from its more menu, with the box
 * reached on the LAN. The first test picks a network in WifiListActivity, saves it with a password
 * and checks two things. The box takes both values at once, but the cloud registration waits until
 * a connectivity broadcast reports the phone is on Wi-Fi. The second checks that a refused
 * registration goes out once and closes the wait dialog with the cloud's reason. The third checks
 * that empty fields are refused before any command reaches the box.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.utils.TokenCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Arrays;

import standin.cloud.CloudState;

/** J39 configure the box's Wi-Fi (with WifiListActivity), and the empty fields it refuses. */
@RunWith(RobolectricTestRunner.class)
public class ChooseWifiActivityTest {

	/**
	 * Runs after every test, because each test starts its own SignedInBox sessions and they must
	 * not run on into the next test.
	 */
	@After
	public void stopBoxes() throws Exception {
		SignedInBox.stop();
	}

	@Test
	public void theBoxJoinsTheNetworkPickedFromItsListAndIsRegisteredOnceThePhoneIsOnWifi() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		CloudState.Account account = lan.cloud.state().account("13800138000");
		// Emptying the account's boxes makes the box unregistered before the save, so finding it
		// later proves the registration happened after the Wi-Fi broadcast.
		account.boxes.clear();
		ChooseWifiActivity choose = lan.more(lan.openDetail(), R.id.popup_more_config_wifi);
		// Runs the pending Rx work that fills the form from the box, so the SSID field already
		// holds the box's current network.
		lan.rx.triggerActions();
		EditText ssid = choose.findViewById(R.id.choose_wifi_ssid_edit);
		EditText password = choose.findViewById(R.id.choose_wifi_password_edit);
		assertEquals("Home-2.4G", ssid.getText().toString());

		// The more button starts WifiListActivity for a result. The test launches that intent
		// itself and later hands the list's result code and intent back with receiveResult.
		choose.findViewById(R.id.choose_wifi_ssid_more).performClick();
		Intent request = TestSupport.nextStarted();
		WifiListActivity list = TestSupport.launch(request);
		RecyclerView networks = list.findViewById(R.id.single_list);
		// The networks come from the box in its own order, and the test taps the parent of the
		// Guest text so the whole row takes the click.
		assertEquals(Arrays.asList("Home-2.4G", "Home-5G", "Guest"), SignedInBox.texts(networks));
		((View) TestSupport.withText(networks, "Guest").getParent()).performClick();
		assertTrue(list.isFinishing());
		shadowOf(choose).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("Guest", ssid.getText().toString());

		password.setText("secret42");
		// Idling lets anything posted by the password change run before the save click reads the
		// fields.
		TestSupport.idle();
		choose.findViewById(R.id.choose_wifi_save).performClick();
		lan.rx.triggerActions();
		assertEquals("Guest", lan.box.getCurWifi());
		assertEquals("secret42", lan.box.getWifiPassword());
		// The box already has the new SSID and password, but the screen stays open and the account
		// still lacks the box, because registration waits for Wi-Fi.
		assertFalse(choose.isFinishing());
		assertNull(CloudState.findBox(account, lan.box.getMac()));

		// the phone is back on Wi-Fi
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks a connected Wi-Fi network as active. The broadcast, the idle that delivers it and
		// the Rx trigger that runs the request must come in this order, or the box stays
		// unregistered.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TestSupport.idle();
		lan.rx.triggerActions();
		assertNotNull(CloudState.findBox(account, lan.box.getMac()));
		// The screen finishes only once the registration has succeeded.
		assertTrue(choose.isFinishing());
	}

	@Test
	public void aRefusedRegistrationIsSentOnceAndEndsTheWaitWithTheReason() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		ChooseWifiActivity choose = lan.more(lan.openDetail(), R.id.popup_more_config_wifi);
		lan.rx.triggerActions();
		((EditText) choose.findViewById(R.id.choose_wifi_password_edit)).setText("secret42");
		TestSupport.idle();
		choose.findViewById(R.id.choose_wifi_save).performClick();
		// The save runs against the box first. Clearing the token afterwards leaves the later
		// registration with no sign-in, so the cloud refuses it.
		lan.rx.triggerActions();
		// signed out meanwhile: the cloud refuses the registration
		TokenCache.getInstance().clearToken();

		// the phone is back on Wi-Fi, told so by more than one broadcast
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Two different broadcasts announce the same Wi-Fi connection, so the count of one below
		// shows that a second notice sends no second registration.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
		TestSupport.idle();
		lan.rx.triggerActions();
		assertEquals(1, registrations(lan));
		// The cloud's refusal text is shown inside error_code_unknown, and the wait dialog is
		// dismissed rather than left spinning.
		assertEquals(string(R.string.error_code_unknown, "not signed in"), latestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// saved again while on Wi-Fi: the registration goes out at once and is refused again
		choose.findViewById(R.id.choose_wifi_save).performClick();
		// The phone is already on Wi-Fi, so this save registers straight away: the count goes from
		// 1 to 2, and because it is refused again the screen stays open.
		lan.rx.triggerActions();
		assertEquals(2, registrations(lan));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(choose.isFinishing());
	}

	private static long registrations(SignedInBox lan) {
		// Counts the recorded cloud requests on the add path. The trailing space in the prefix
		// keeps out longer paths that begin with the same text.
		return lan.cloud.requests().stream().filter(request -> request.startsWith("POST app/kkdevice/v1/add ")).count();
	}

	@Test
	public void anEmptyNameOrPasswordIsRefused() throws Exception {
		SignedInBox lan = SignedInBox.start(true, false);
		ChooseWifiActivity choose = lan.more(lan.openDetail(), R.id.popup_more_config_wifi);
		lan.rx.triggerActions();
		// The SSID comes prefilled and the password is empty, so the password toast is the one
		// expected here.
		choose.findViewById(R.id.choose_wifi_save).performClick();
		assertEquals(string(R.string.tips_wifi_password_null), latestToast());
		((EditText) choose.findViewById(R.id.choose_wifi_password_edit)).setText("secret");
		((EditText) choose.findViewById(R.id.choose_wifi_ssid_edit)).setText(" ");
		// A single space counts as an empty SSID, so the check treats blank text as missing.
		choose.findViewById(R.id.choose_wifi_save).performClick();
		assertEquals(string(R.string.tips_wifi_ssid_null), latestToast());
		lan.rx.triggerActions();
		// Neither refused save reached the box: its network is unchanged and it has recorded no
		// command.
		assertEquals("Home-2.4G", lan.box.getCurWifi());
		assertTrue(lan.box.commands().isEmpty());
	}
}
