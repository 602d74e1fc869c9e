/*
 * Holds the user steps the screen tests share: opening home, signing in, editing a field through
 * EditInputActivity, turning a wheel picker and pulling to refresh. None of them runs an Rx
 * scheduler, so a request these steps queue waits until the caller triggers it. typeInto, turnTo
 * and pullToRefresh do run the main looper.
 */
package com.zenvanix.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.aigestudio.wheelpicker.WheelPicker;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.ui.fragment.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** What a user does on the screens, in the steps several tests share. */
public final class UserSteps {
	private UserSteps() {
	}

	/** Opens the home screen as a signed-in user sees it and gives its first tab. */
	public static HomeFragment home() {
		// setup takes the activity through create, start and resume, so its fragments exist.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		return TestSupport.fragment(home.getSupportFragmentManager(), HomeFragment.class);
	}

	/** Types the account and password on the sign-in screen and presses its submit button. */
	public static void signIn(SignInActivity screen, String mobile, String password) {
		((EditText) screen.findViewById(R.id.sign_in_account_edit)).setText(mobile);
		((EditText) screen.findViewById(R.id.sign_in_password_edit)).setText(password);
		// This is only the click; the caller must run its scheduler for the sign-in request.
		screen.findViewById(R.id.sign_in_submit_button).performClick();
	}

	/**
	 * Taps the row that opens EditInputActivity, types the text there and goes back; the result
	 * reaches the screen as the system hands it over.
	 */
	public static void typeInto(Activity screen, int rowId, String typed) throws Exception {
		screen.findViewById(rowId).performClick();
		// Reading the started request also supplies the intent used to return the result below.
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		EditInputActivity edit = TestSupport.launch(request.intent);
		((EditText) edit.findViewById(R.id.edit_input)).setText(typed);
		// Going back is what sets the edit screen's result; that code and data are then handed to
		// the first screen as its activity result.
		edit.onBackPressed();
		shadowOf(screen).receiveResult(request.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		// Runs the work the result posted to the main looper.
		TestSupport.idle();
	}

	/** Turns the wheel by tapping the row next to the middle one until the item is in the middle. */
	public static void turnTo(WheelPicker wheel, int position) {
		// a curved wheel is 7 rows bent round half a cylinder: 2 * 7 * row / pi high
		float row = (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) * (float) Math.PI / 14f;
		// Example: a 700 px wheel without padding gives rows of about 157 px and a middle at 350,
		// so taps land at 507 or 193.
		float middle = wheel.getPaddingTop() + (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 2f;
		// Stops after 100 taps even if the wheel never shows position, leaving it wherever it
		// stopped.
		for (int i = 0; i < 100 && wheel.getCurrentItemPosition() != position; i++) {
			float y = middle + (wheel.getCurrentItemPosition() < position ? row : -row);
			long now = SystemClock.uptimeMillis();
			wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f, y, 0));
			// Down and up at one point, 50 ms apart, make a tap rather than a drag.
			wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, wheel.getWidth() / 2f, y, 0));
			// 400 ms lets the wheel settle before its current item is read again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		}
	}

	/** Drags the refresh layout down with a finger and lets go, which starts its refresh. */
	public static void pullToRefresh(View layout) {
		long now = SystemClock.uptimeMillis();
		float x = layout.getWidth() / 2f;
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
		// Thirty-three moves, from y 40 to 1000 in 30 px steps, each timed y ms after the down.
		for (int y = 40; y <= 1000; y += 30) {
			layout.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
		// One second lets the layout finish its release and start the refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
