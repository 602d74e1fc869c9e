/*
 * Shared helpers for the Robolectric screen tests: they control Rx scheduling and the main looper,
 * launch activities, find views and press dialog buttons, and reset static app state between
 * tests. controlRx sends all background work to one TestScheduler, so network and timer work runs
 * only when a test calls triggerActions or advanceTimeBy, while idle drains posted main-thread
 * work. freshStart, through forgetEarlierTests, must run before signIn, because signIn writes the
 * user and token into the caches that forgetEarlierTests empties. The view walkers withText and
 * find, together with rows, serve both the launch and dialog helpers and the tests themselves.
 */
package com.zenvanix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvanix.app.ui.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Shared steps of the screen tests. */
public final class TestSupport {
	/**
	 * Only static helpers, so no instances are made.
	 */
	private TestSupport() {
	}

	/**
	 * Background work (network, timers) waits on the returned scheduler until a test moves it on;
	 * results are delivered at once on the test's (main) thread.
	 */
	public static TestScheduler controlRx() {
		TestScheduler scheduler = new TestScheduler();
		// Clearing earlier handlers first means each call wires in only this new scheduler, whose
		// clock starts at zero, and leaves no earlier test's scheduler behind.
		RxJavaPlugins.reset();
		RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
		RxJavaPlugins.setIoSchedulerHandler(s -> scheduler);
		RxJavaPlugins.setNewThreadSchedulerHandler(s -> scheduler);
		RxJavaPlugins.setSingleSchedulerHandler(s -> scheduler);
		// Trampoline runs observeOn(mainThread) work inline on the calling thread, so results
		// reach the screen within the same triggerActions call.
		RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
		return scheduler;
	}

	/** Runs queued main-thread work. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the last toast (utilcodex shows its own layout). */
	public static String latestToast() {
		idle();
		// Null when no toast has been shown in this test.
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		// The text is read from the toast's own view, so that layout must contain a TextView with
		// android.R.id.message.
		TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
		return text.getText().toString();
	}

	/**
	 * Formats a resource of the test Application, so expected texts follow the same locale as the
	 * screens, e.g. string(R.string.place_holder_auto_leak_day, 15).
	 */
	public static String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** The activity the app asked to start last, or null. */
	public static Intent nextStarted() {
		idle();
		// Robolectric removes the intent from its queue as it returns it, so a second call gives
		// the next started activity or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity that the intent names, as the system would. */
	public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
		// T is inferred from the caller's assignment, so a screen of another class fails with
		// ClassCastException at the caller.
		return TestSupport.<T>started(intent).get();
	}

	/** The controller of the activity that the intent names, started as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> started(Intent intent) throws ClassNotFoundException {
		// The intent must name an explicit component, because the class is resolved from its class
		// name.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup takes the activity through create, start, postCreate, resume and visible, with
		// this intent as its getIntent.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller;
	}

	/** Starts the activity the app asked for last, as the system would, and lets it load. */
	public static <T extends Activity> T launchNext(TestScheduler rx) throws ClassNotFoundException {
		// The screen is launched first so that it queues its loads on the scheduler;
		// triggerActions then runs them, and idle delivers the main-thread work they post.
		T screen = launch(nextStarted());
		rx.triggerActions();
		idle();
		return screen;
	}

	/** The text that the view of this id shows. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text that the view of this id under root shows. */
	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * The home screen as a signed-in user opens it, switched to the tab of this index (home_tabs:
	 * 0 home, 1 smart, 2 mine) by a tap on the tab's name.
	 */
	public static HomeActivity homeTab(int index) {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		idle();
		// The tab label is matched by its text from home_tabs, so the lookup follows the current
		// language.
		View tab = withText(home.findViewById(R.id.home_indicator), home.getResources().getStringArray(R.array.home_tabs)[index]);
		// The label usually has no listener of its own, so this climbs parents until it reaches
		// the view that takes the tab's taps.
		while (!tab.hasOnClickListeners()) {
			tab = (View) tab.getParent();
		}
		tab.performClick();
		idle();
		return home;
	}

	/** The fragment of this type that the manager holds. */
	public static <T extends Fragment> T fragment(FragmentManager fragments, Class<T> type) {
		// Only the manager's own list is searched, not child fragments, and the first instance of
		// the type wins.
		for (Fragment fragment : fragments.getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/**
	 * The row views of a list, laid out in full once its item animations are over, top to bottom
	 * (a list that shows its empty view has none).
	 */
	public static List<View> rows(RecyclerView list) {
		// Advancing the looper clock by a second lets pending item animations finish before the
		// rows are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A fixed width with an unspecified height lets the list measure to its full content
		// height, so laying it out at that height gives every adapter position a holder for
		// findViewHolderForAdapterPosition.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		list.layout(0, 0, 1080, list.getMeasuredHeight());
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
			// BaseQuickAdapter counts its empty view as an item. With no data, getItemCount is 1,
			// that holder has type EMPTY_VIEW, and the result is an empty list.
			if (row.getItemViewType() != BaseQuickAdapter.EMPTY_VIEW) {
				rows.add(row.itemView);
			}
		}
		return rows;
	}

	/** The texts of every row in the views of these ids, joined by " | ". */
	public static List<String> rowTexts(RecyclerView list, int... ids) {
		List<String> texts = new ArrayList<>();
		for (View row : rows(list)) {
			List<String> shown = new ArrayList<>();
			for (int id : ids) {
				// Every id must name a TextView in each row. Two ids whose views show "Kitchen
				// box" and "Online" give "Kitchen box | Online".
				shown.add(((TextView) row.findViewById(id)).getText().toString());
			}
			texts.add(String.join(" | ", shown));
		}
		return texts;
	}

	/** The visible view under root (or root itself) showing exactly this text, or null. */
	public static TextView withText(View root, String text) {
		// A hidden view hides its whole subtree, because the search never descends below it.
		if (root.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The match is exact, with case and spaces counted. The search is depth-first with
		// children in index order, and the first match wins.
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = withText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first view of this type under root (or root itself), or null. */
	public static <V> V find(View root, Class<V> type) {
		// Unlike withText, this ignores visibility, so hidden views are found too.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				V found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Presses the view showing this text in the dialog (or popup) shown last. */
	public static void pressInDialog(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null) {
			throw new AssertionError("no dialog");
		}
		// The decor view covers the dialog's whole window, so its title, content and buttons are
		// all searched.
		View view = withText(dialog.getWindow().getDecorView(), text);
		if (view == null) {
			throw new AssertionError("no \"" + text + "\" in the dialog");
		}
		// Idling afterwards lets the click's posted work, such as dismissal and callbacks, run
		// before the test goes on.
		view.performClick();
		idle();
	}

	/**
	 * Static state that outlives a test, set for this one: ARouter keeps the Application it was
	 * first initialised with (each test has its own, so routes opened without a context would start
	 * their screens where this test never sees them); ButterKnife's debounce stays shut when a test
	 * ends right after a click, as the main looper that would reopen it is reset; the caches and
	 * SPUtils keep an earlier test's preferences (its user, token and language). Called after a
	 * test too, it leaves none of them to the next.
	 */
	public static void forgetEarlierTests() throws ReflectiveOperationException, java.io.IOException {
		// The app reads the cloud's URL once, when DataRepository is first used: whichever test
		// comes first, it is the cloud stand-in's.
		standin.cloud.CloudServer.shared();
		// Reflection sets the private static mContext of ARouter's internal class to this test's
		// Application, so the name must match the library's field.
		java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
		context.setAccessible(true);
		context.set(null, RuntimeEnvironment.getApplication());
		java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
		debounce.setAccessible(true);
		// Setting the static flag back to true lets this test's first click through.
		debounce.set(null, true);
		// The caches are singletons holding the preferences of the first test's Application:
		// empty them, as on a fresh install.
		for (Object cache : new Object[] {com.zenvanix.app.utils.UserInfoCache.getInstance(),
				com.zenvanix.app.utils.TokenCache.getInstance(), com.zenvanix.app.utils.ServerInfoCache.getInstance(),
				com.zenvanix.app.utils.RealTimeInfoCache.getInstance()}) {
			// Each cache keeps a SharedPreferencesStore in its private store field, which wraps
			// the SharedPreferences in its preferences field. commit writes synchronously, so the
			// clear has taken effect before the test reads.
			java.lang.reflect.Field store = cache.getClass().getDeclaredField("store");
			store.setAccessible(true);
			java.lang.reflect.Field preferences = com.brinovex.core.sdk.storage.SharedPreferencesStore.class.getDeclaredField("preferences");
			preferences.setAccessible(true);
			((android.content.SharedPreferences) preferences.get(store.get(cache))).edit().clear().commit();
		}
		// SPUtils (the saved language) keeps the stores of earlier Applications too: forget them.
		java.lang.reflect.Field stores = com.blankj.utilcode.util.SPUtils.class.getDeclaredField("SP_UTILS_MAP");
		// With the map empty, SPUtils opens its stores again against the current Application.
		stores.setAccessible(true);
		((java.util.Map<?, ?>) stores.get(null)).clear();
	}

	/** Forgets what earlier tests left (see forgetEarlierTests) and empties the cloud stand-in, which it returns. */
	public static standin.cloud.CloudServer freshStart() throws ReflectiveOperationException, java.io.IOException {
		// Forgetting comes first, so ARouter and the caches point at this test's Application
		// before the cloud is emptied.
		forgetEarlierTests();
		standin.cloud.CloudServer cloud = standin.cloud.CloudServer.shared();
		// After the reset, callers add the accounts they need, as with seedDemo or addAccount
		// before signIn.
		cloud.reset();
		return cloud;
	}

	/** Signs the account in through the cloud stand-in and keeps the user and token as SignInActivity does. */
	public static standin.cloud.CloudState.Account signIn(standin.cloud.CloudState.Account account) {
		com.google.gson.JsonObject login = new com.google.gson.JsonObject();
		// The account's mobile number is sent as the username.
		login.addProperty("username", account.mobile);
		login.addProperty("password", account.password);
		com.zenvanix.app.data.model.UserInfo user =
				com.zenvanix.app.data.DataRepository.getInstance().fetchUserInfo(login.toString()).blockingFirst();
		com.zenvanix.app.data.model.TokenInfo token = new com.zenvanix.app.data.model.TokenInfo();
		// The token cache keeps the token and its expiry apart from the user, so both are copied
		// from the login reply.
		token.token = user.token;
		token.expire = user.expire;
		com.zenvanix.app.utils.TokenCache.getInstance().saveToken(token);
		com.zenvanix.app.utils.UserInfoCache.getInstance().saveUserInfo(user);
		// The same account is returned so that a caller can create, sign in and keep it in one
		// expression.
		return account;
	}
}
