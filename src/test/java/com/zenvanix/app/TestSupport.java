package com.zenvanix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** Shared steps of the screen tests. */
public final class TestSupport {
	private TestSupport() {
	}

	/**
	 * Background work (network, timers) waits on the returned scheduler until a test moves it on;
	 * results are delivered at once on the test's (main) thread.
	 */
	public static TestScheduler controlRx() {
		TestScheduler scheduler = new TestScheduler();
		RxJavaPlugins.reset();
		RxJavaPlugins.setComputationSchedulerHandler(s -> scheduler);
		RxJavaPlugins.setIoSchedulerHandler(s -> scheduler);
		RxJavaPlugins.setNewThreadSchedulerHandler(s -> scheduler);
		RxJavaPlugins.setSingleSchedulerHandler(s -> scheduler);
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
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
		return text.getText().toString();
	}

	public static String string(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** The activity the app asked to start last, or null. */
	public static Intent nextStarted() {
		idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity that the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * ARouter is set up once per JVM, with the Application of the first test; a navigation
	 * without a context starts activities from that one. Points it at this test's Application.
	 */
	public static void routeFromThisApp() throws ReflectiveOperationException {
		java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
				.getDeclaredField("mContext");
		context.setAccessible(true);
		context.set(null, RuntimeEnvironment.getApplication());
	}
}
