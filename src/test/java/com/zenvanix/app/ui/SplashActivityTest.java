/*
 * Tests where the splash screen leads. With no cached user it goes to sign-in, whose submit checks
 * show their tips one after another. With a cached user it goes to home. In both tests the splash
 * moves on only after rx's clock is advanced by two seconds.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends FreshStart {
	@Test
	public void withoutCachedUserSplashLeadsToSignInWhoseChecksShowTheirTips() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advancing the scheduler's clock is what lets the splash move on; no real time passes.
		rx.advanceTimeBy(2, TimeUnit.SECONDS);

		Intent next = TestSupport.nextStarted();
		assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		SignInActivity signIn = TestSupport.launch(next);
		EditText account = signIn.findViewById(R.id.sign_in_account_edit);
		EditText password = signIn.findViewById(R.id.sign_in_password_edit);
		signIn.findViewById(R.id.sign_in_submit_button).performClick();
		// An empty account field gives the mobile-empty tip, before anything else is checked.
		assertEquals(string(R.string.tips_mobile_must_not_be_null), latestToast());

		// A seven-digit number is rejected as not valid.
		account.setText("2380013");
		signIn.findViewById(R.id.sign_in_submit_button).performClick();
		assertEquals(string(R.string.tips_mobile_not_valid), latestToast());

		account.setText("13800138000");
		// An eleven-digit number passes the mobile checks. A spaces-only password then counts as
		// empty, so it is trimmed before the check.
		password.setText("  ");
		signIn.findViewById(R.id.sign_in_submit_button).performClick();
		assertEquals(string(R.string.tips_password_must_not_be_null), latestToast());
	}

	@Test
	public void cachedUserGoesFromSplashToHome() throws Exception {
		// The user is signed in before the splash is built, so the splash finds a cached user.
		TestSupport.signIn(cloud.state().seedDemo());
		Robolectric.buildActivity(SplashActivity.class).setup();
		rx.advanceTimeBy(2, TimeUnit.SECONDS);

		assertEquals(HomeActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
	}
}
