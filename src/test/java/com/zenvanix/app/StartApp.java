package com.zenvanix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.box.Box;
import standin.box.BoxStandIn;
import standin.cloud.CloudServer;

/**
 * The app's start, not a test: Robolectric (the host here) builds the Application from the
 * manifest and launches the launcher activity, with the cloud and box stand-ins running and the
 * settings pointing at them. It follows the app until a screen that waits for the user arrives,
 * prints that screen and the texts it shows, and writes a picture of it to target/start-screen.png.
 *
 *     mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	private static CloudServer cloud;

	@BeforeClass
	public static void startStandIns() throws Exception {
		cloud = CloudServer.shared();
		cloud.reset();
		cloud.state().seedDemo();
		Box box = BoxStandIn.seeded(1).start(0, BoxStandIn.DEFAULT_UDP_PORT);
		// Set before any activity starts, so the app finds these values when it reads them.
		System.setProperty("zenvanix.box.url", box.getUrl());
		System.setProperty("zenvanix.about.url", cloud.url() + "about.html");
	}

	@AfterClass
	public static void stopStandIns() {
		BoxStandIn.stopAll();
	}

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = open(launcher);
		// Follow the screens the app opens by itself (the splash screen moves on after 2 s).
		long until = System.currentTimeMillis() + 10_000;
		// Real-time deadline of 10 s before the first new screen, reset to 3 s after each one, so
		// the loop ends 3 s after the last screen opened or after 10 s if none did.
		while (System.currentTimeMillis() < until) {
			// Runs the work posted to the main thread so far; a new activity start then shows up
			// as the next started activity.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				// Earlier activities stay open; only the newest is kept as the screen to report.
				screen = open(next);
				until = System.currentTimeMillis() + 3_000;
			}
			Thread.sleep(100);
		}
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
		for (String text : texts(root, new ArrayList<>())) {
			System.out.println("  " + text);
		}
		// Sized to the decor view's laid-out size; a width or height of 0 makes createBitmap
		// throw.
		Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + file.getAbsolutePath());
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start, post-create, resume and visible, so the screen is laid out and
		// can be drawn.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static List<String> texts(View view, List<String> out) {
		// A hidden or gone view is skipped along with all of its children.
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Non-empty text is taken as shown; an empty EditText with hint X gives [X], and other
			// empty text views give nothing.
			if (text.length() > 0) {
				out.add(text.getText().toString());
			} else if (view instanceof EditText && text.getHint() != null) {
				out.add("[" + text.getHint() + "]");
			}
		}
		// Depth-first in child order, so texts come out in the order of the view tree.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
		return out;
	}
}
