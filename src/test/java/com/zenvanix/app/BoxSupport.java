package com.zenvanix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvanix.app.data.model.ServerInfo;
import com.zenvanix.app.service.BackgroundTaskService;
import com.zenvanix.app.ui.HomeActivity;
import com.zenvanix.app.ui.fragment.ElectricBoxListFragment;
import com.zenvanix.app.utils.ServerInfoCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.box.BoxStandIn;

/**
 * Shared steps of the electric-box tests: the background service, the box cache and the screens.
 * Everything opened here is closed by {@link #closeAll()} (statics persist between tests).
 */
public final class BoxSupport {
	/**
	 * Shared by all tests in the JVM; only closeAll empties these lists, so it must run after each
	 * test or controllers pile up.
	 */
	private static final List<ActivityController<?>> activities = new ArrayList<>();
	private static final List<ServiceController<?>> services = new ArrayList<>();

	private BoxSupport() {
	}

	/** Starts BackgroundTaskService as HomeActivity does. */
	public static BackgroundTaskService startService() {
		return startService(null);
	}

	/** Runs BackgroundTaskService for this start intent (Robolectric only records a start). */
	public static BackgroundTaskService startService(Intent intent) {
		// Flags 0 and start id 1, as a first start would deliver.
		ServiceController<BackgroundTaskService> service = Robolectric.buildService(BackgroundTaskService.class, intent)
				.create().startCommand(0, 1);
		services.add(service);
		return service.get();
	}

	/** Ends the services run here if the app asked to stop BackgroundTaskService, as the system would. */
	public static void applyStops() {
		// Each call consumes only the next recorded stop, so a second stop needs a second call.
		Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		if (stop != null && BackgroundTaskService.class.getName().equals(stop.getComponent().getClassName())) {
			// Destroys every service run here, not only the one the intent names.
			destroyServices();
		}
	}

	private static void destroyServices() {
		for (ServiceController<?> service : services) {
			service.destroy();
		}
		services.clear();
	}

	/** Opens the home screen as sign-in does, and runs the service it starts. */
	public static HomeActivity openHome() throws Exception {
		// Navigation only records the activity start; the next recorded intent is then launched by
		// hand.
		ARouter.getInstance().build("/ui/home").navigation();
		HomeActivity home = launch(TestSupport.nextStarted());
		// Takes the next recorded service start, so an earlier start left unconsumed would be
		// taken instead and fail the check.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		if (service == null || !BackgroundTaskService.class.getName().equals(service.getComponent().getClassName())) {
			throw new AssertionError("the home screen started no BackgroundTaskService");
		}
		startService(service);
		return home;
	}

	/** The cached box with this MAC, or null. */
	public static ServerInfo cached(String mac) {
		Map<String, ServerInfo> infos = ServerInfoCache.getInstance().getServerInfos();
		// A cache with no map yet counts as having no box.
		return infos == null ? null : infos.get(mac);
	}

	/** Adds a box with this MAC to the cache, bound or not (isBind), as the cloud or an announcement leaves one. */
	public static void cache(String mac, int isBind) {
		// Reads the whole map, adds or replaces the entry for mac, and saves the map back; a
		// second call with the same mac overwrites the first.
		Map<String, ServerInfo> infos = ServerInfoCache.getInstance().getServerInfos();
		if (infos == null) {
			infos = new HashMap<>();
		}
		// Only mac and isBind are set; every other field keeps its default.
		ServerInfo info = new ServerInfo();
		info.mac = mac;
		info.isBind = isBind;
		infos.put(mac, info);
		ServerInfoCache.getInstance().saveServerInfos(infos);
	}

	/** Waits (at most 5 s) until the service has taken in an announcement of the box. */
	public static void awaitAnnouncement(String mac) throws InterruptedException {
		// The loop never runs the main looper, so it only sees a cache written from another
		// thread; it checks every 50 ms of real time.
		long end = System.currentTimeMillis() + 5000L;
		// An entry put in by cache() does not end the wait until its isLocalOnline becomes 1.
		while (cached(mac) == null || cached(mac).isLocalOnline != 1) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no announcement of " + mac + " arrived");
			}
			Thread.sleep(50L);
		}
	}

	/** Starts the activity the intent names and keeps it for closeAll. */
	public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
		// T is taken on trust; a wrong type fails with a ClassCastException at the caller.
		ActivityController<T> controller = TestSupport.started(intent);
		activities.add(controller);
		return controller.get();
	}

	/** Opens the devices screen (route /ui/devices, first page the box list) in a plain activity. */
	public static Fragment openDevices() {
		// A bare AppCompatActivity hosts the fragment; the app theme is set before setup because
		// AppCompat widgets need an AppCompat theme.
		ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
		host.get().setTheme(R.style.AppTheme);
		host.setup();
		activities.add(host);
		Fragment devices = (Fragment) ARouter.getInstance().build("/ui/devices").navigation();
		// commitNow attaches the fragment at once; idle then runs the posted work before the
		// caller reads the views.
		host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, devices).commitNow();
		TestSupport.idle();
		return devices;
	}

	/** The box list of the devices screen. */
	public static RecyclerView boxList(Fragment devices) {
		Fragment page = TestSupport.fragment(devices.getChildFragmentManager(), ElectricBoxListFragment.class);
		// Needs the page's view to exist already; getView returns null until the page has created
		// it.
		return page.getView().findViewById(R.id.single_list);
	}

	/** The rows of the box list as "name | mac | status". */
	public static List<String> boxRows(Fragment devices) {
		return TestSupport.rowTexts(boxList(devices), R.id.item_electric_box_name, R.id.item_electric_box_mac, R.id.item_electric_box_status);
	}

	/** The row of the list whose view id shows exactly this text. */
	public static View rowWith(RecyclerView list, int id, String text) {
		for (View row : TestSupport.rows(list)) {
			TextView shown = row.findViewById(id);
			// Compares characters exactly; the first matching row wins, and only the rows
			// TestSupport.rows returns are searched.
			if (shown != null && text.contentEquals(shown.getText())) {
				return row;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Long-presses the row and confirms the delete question that shows. */
	public static void longPressAndConfirmDelete(View row) {
		row.performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Passes only if the latest dialog is showing and contains the delete question text.
		if (!dialog.isShowing() || TestSupport.withText(dialog.getWindow().getDecorView(), TestSupport.string(R.string.tips_delete_content)) == null) {
			throw new AssertionError("no delete question shows");
		}
		TestSupport.pressInDialog(TestSupport.string(R.string.button_confirm));
		if (dialog.isShowing()) {
			throw new AssertionError("the delete question stays open");
		}
	}

	/** Closes the screens and the service opened here and stops every box stand-in. */
	public static void closeAll() {
		for (ActivityController<?> activity : activities) {
			// Pause, stop, destroy is the order the controller needs to end an activity that setup
			// left resumed.
			activity.pause().stop().destroy();
		}
		activities.clear();
		destroyServices();
		BoxStandIn.stopAll();
	}
}
