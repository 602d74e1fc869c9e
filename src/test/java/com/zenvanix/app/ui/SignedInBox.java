/*
 * Builds the starting point the box screens' tests share, plus a few view helpers. start goes from
 * TestSupport.freshStart, through the demo account on the CloudServer, to one running Box
 * registered to that account. It then signs the user in and writes one ServerInfo for the box into
 * ServerInfoCache. The returned object carries the scheduler from TestSupport.controlRx, so each
 * test decides when queued Rx work runs. stop has to run after each test so running boxes and that
 * test's data do not reach the next one. The view helpers let the main looper run before they read
 * or click, so that layout has happened.
 */
package com.zenvanix.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.utils.ServerInfoCache;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.TestScheduler;
import standin.box.Box;
import standin.box.BoxStandIn;
import standin.cloud.BoxStandInLink;
import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/**
 * What the box screens' tests share: the demo user signed in (as SignInActivity leaves it), the
 * user's account on the cloud stand-in holding one running box stand-in, the cloud's box commands
 * joined to that box, and the box in the app's cache reachable on the paths a test picks (as
 * BackgroundTaskService would record them). Also the few view steps those tests repeat.
 */
public final class SignedInBox {
	/**
	 * Comes from TestSupport.controlRx. As a TestScheduler, work queued on it runs only when a
	 * test calls triggerActions or advances its clock.
	 */
	public final TestScheduler rx;
	public final CloudServer cloud;
	public final Box box;
	/**
	 * The same object start saves in ServerInfoCache, and the one open passes to every screen as
	 * "ELECTRIC_BOX".
	 */
	public final ServerInfo info;

	private SignedInBox(TestScheduler rx, CloudServer cloud, Box box, ServerInfo info) {
		this.rx = rx;
		this.cloud = cloud;
		this.box = box;
		this.info = info;
	}

	/** local: the box announces itself on the LAN; server: the cloud sees it alive. */
	public static SignedInBox start(boolean local, boolean server) throws Exception {
		CloudServer cloud = TestSupport.freshStart();
		CloudState.Account account = cloud.state().seedDemo();
		cloud.setBoxLink(new BoxStandInLink());
		// Any box left running is stopped before this test's box starts, so the cache and the
		// cloud describe exactly one box.
		BoxStandIn.stopAll();
		Box box = BoxStandIn.seeded(1).start(0, BoxStandIn.DEFAULT_UDP_PORT);
		// The box's MAC and hardware are registered under the account, so the cloud lists this box
		// for the signed-in user.
		cloud.state().addBox(account, box.getMac(), "Kitchen box", box.getHardware());

		TestSupport.signIn(account);

		ServerInfo info = new ServerInfo();
		info.mac = box.getMac();
		info.loginId = box.getLoginId();
		info.ip = "127.0.0.1";
		// The port is read back from the box after it has started rather than fixed here, so
		// info.port always matches the running box.
		info.port = String.valueOf(box.getHttpPort());
		info.isBind = ServerInfo.YES;
		// The two flags follow the arguments. For example, start(true, false) gives isLocalOnline
		// YES and isServerOnline NO: only the LAN path is marked up.
		info.isLocalOnline = local ? ServerInfo.YES : ServerInfo.NO;
		info.isServerOnline = server ? ServerInfo.YES : ServerInfo.NO;
		Map<String, ServerInfo> infos = new HashMap<>();
		// The map is keyed by MAC and holds just this box, so the cache holds one box.
		infos.put(info.mac, info);
		ServerInfoCache.getInstance().saveServerInfos(infos);
		return new SignedInBox(TestSupport.controlRx(), cloud, box, info);
	}

	/** Stops the boxes and forgets this test's user, boxes and readings, for the tests after it. */
	public static void stop() throws Exception {
		BoxStandIn.stopAll();
		TestSupport.forgetEarlierTests();
	}

	/** Opens a box screen the way the app does: its route with the box as "ELECTRIC_BOX". */
	public <T extends Activity> T open(String route) throws Exception {
		ARouter.getInstance().build(route).withParcelable("ELECTRIC_BOX", info).navigation();
		// The intent the navigation started is taken with nextStarted and launched, so the screen
		// gets the same extras the app would give it. The caller's variable type decides T,
		// unchecked.
		return TestSupport.launch(TestSupport.nextStarted());
	}

	/** The box detail screen with its first poll done. */
	public ElectricBoxDetailActivity openDetail() throws Exception {
		ElectricBoxDetailActivity detail = open("/ui/electric_box_detail");
		// One triggerActions runs the Rx work the screen queued on creation, so its first poll
		// result is on screen before the test looks.
		rx.triggerActions();
		return detail;
	}

	/** Taps an entry of the detail screen's "more" menu; returns the screen it opens, if any. */
	public <T extends Activity> T more(ElectricBoxDetailActivity detail, int entry) throws Exception {
		detail.findViewById(R.id.title_bar_right_image_btn).performClick();
		// Idling lets the popup show; otherwise getLatestPopupWindow would not yet hold the menu
		// this click opens.
		TestSupport.idle();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
		Intent next = TestSupport.nextStarted();
		// An entry that starts no activity leaves nextStarted null, and this method then returns
		// null without launching anything.
		return next == null ? null : TestSupport.<T>launch(next);
	}

	/** Long-presses the first row of the screen's list and confirms the delete question. */
	public void deleteFirst(Activity screen) {
		RecyclerView list = screen.findViewById(R.id.single_list);
		// RecyclerView rows exist only after a layout pass. Without settle, getChildAt(0) can be
		// null.
		settle();
		list.getChildAt(0).performLongClick();
		TestSupport.pressInDialog(TestSupport.string(R.string.button_confirm));
		// Confirming only queues the delete request; triggerActions sends it and applies the
		// reply.
		rx.triggerActions();
	}

	/** Lets the main looper run its layout passes. */
	public static void settle() {
		// Runs whatever the main looper has due within the next 50 ms of its clock. No real time
		// passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** The visible texts under root, in layout order. */
	public static List<String> texts(View root) {
		settle();
		return collect(root, new ArrayList<String>());
	}

	/**
	 * Walks depth first in child order. A view that is not VISIBLE (GONE or INVISIBLE) is skipped
	 * together with its whole subtree, and TextViews with no text are left out. Example: a visible
	 * group holding "A", an invisible group holding "B", and an empty TextView gives ["A"].
	 */
	private static List<String> collect(View view, List<String> out) {
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
		return out;
	}

	/** Picks the entry with this text in the list of the dialog shown last (an action sheet). */
	public static void pickInDialog(String text) {
		AdapterView<?> list = TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), AdapterView.class);
		for (int i = 0; i < list.getCount(); i++) {
			// Items are compared through String.valueOf, so the match is on each item's toString,
			// and a null item reads as "null".
			if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
				// performItemClick is called with no row view and with i as both position and id.
				// idle then lets the dialog finish handling the pick.
				list.performItemClick(null, i, i);
				TestSupport.idle();
				return;
			}
		}
		// A missing entry fails the test here rather than passing with nothing picked.
		throw new AssertionError("no entry " + text);
	}

	/** Sets the check box showing this text in the dialog shown last. */
	public static void checkInDialog(String text, boolean checked) {
		((CompoundButton) TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)).setChecked(checked);
	}
}
