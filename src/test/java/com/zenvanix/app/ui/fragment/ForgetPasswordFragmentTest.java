/*
 * Each test opens sign-in on the seeded demo cloud, taps forget password and launches the
 * container screen it starts, checking its title and fragment. One test resets a held account and
 * proves the cloud's new password signs in while the old one fails. The other checks the screen's
 * own refusals and the cloud's message for an unknown number. submit() types a number, presses
 * submit and runs any queued request.
 */
package com.zenvanix.app.ui.fragment;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.ui.FragmentContainerActivity;
import com.zenvanix.app.ui.HomeActivity;
import com.zenvanix.app.ui.SignInActivity;
import com.zenvanix.app.ui.UserSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** J4: the reset-password screen opens from sign in; the cloud sends a held account a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordFragmentTest extends FreshStart {
	/**
	 * Kept open so the same sign-in screen is used after the reset.
	 */
	private SignInActivity signIn;
	private FragmentContainerActivity screen;

	@Before
	public void openFromSignIn() throws Exception {
		cloud.state().seedDemo();
		signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		signIn.findViewById(R.id.sign_in_forget_password_button).performClick();
		Intent next = TestSupport.nextStarted();
		assertEquals(FragmentContainerActivity.class.getName(), next.getComponent().getClassName());
		screen = TestSupport.launch(next);
		assertEquals(string(R.string.button_forget_password), screen.getTitle().toString());
		assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ForgetPasswordFragment);
	}

	@Test
	public void aHeldAccountSignsInWithThePasswordTheCloudSentAndNotTheOldOne() throws Exception {
		EditText account = screen.findViewById(R.id.forget_password_account_edit);
		// The account field takes focus only after a delay on the scheduler, so virtual time moves
		// 500 ms first.
		rx.advanceTimeBy(500, TimeUnit.MILLISECONDS);
		TestSupport.idle();
		assertTrue(account.isFocused());
		submit("13800138000");
		assertEquals(string(R.string.tips_success), latestToast());
		assertTrue(screen.isFinishing());
		// The password the cloud recorded as sent for this number.
		String sent = cloud.state().sentPasswords.get("13800138000");

		// 123456 is the demo password from before the reset, and it must now fail.
		UserSteps.signIn(signIn, "13800138000", "123456");
		rx.triggerActions();
		// This is the cloud's own message text, not a resource string.
		assertEquals("wrong account or password", latestToast());
		UserSteps.signIn(signIn, "13800138000", sent);
		rx.triggerActions();
		// Signing in with the sent password starts HomeActivity.
		assertEquals(HomeActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
	}

	@Test
	public void noNumberOrABadOneIsNotSentAndAnUnknownOneShowsTheCloudsMessage() {
		submit("");
		assertEquals(string(R.string.tips_mobile_must_not_be_null), latestToast());
		submit("12345");
		assertEquals(string(R.string.tips_mobile_not_valid), latestToast());
		// Both refusals happen on the screen, so the cloud saw no request.
		assertTrue(cloud.requests().isEmpty());

		submit("13900139999");
		// For an unknown number the cloud's reply text is shown and the screen stays open.
		assertEquals("no account with this mobile", latestToast());
		assertFalse(screen.isFinishing());
	}

	private void submit(String mobile) {
		((EditText) screen.findViewById(R.id.forget_password_account_edit)).setText(mobile);
		// Idles after typing so the field's text is in place before the click reads it.
		TestSupport.idle();
		screen.findViewById(R.id.forget_password_submit_button).performClick();
		rx.triggerActions();
	}
}
