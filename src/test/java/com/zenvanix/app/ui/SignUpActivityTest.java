/*
 * Opens sign-up from the sign-in screen for a phone number with no account. It walks through
 * getting a code, the refusals for a missing code and for mismatched passwords, the successful
 * registration, and then signing in with the new account. Two further tests check that a wrong
 * code is refused by the cloud and that a short password is refused before any request is sent.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.utils.UserInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** J3: register from the sign-in screen, then sign in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest extends FreshStart {
	/**
	 * No demo data is seeded here, so no account exists for this number until registration
	 * succeeds.
	 */
	private static final String PHONE = "13900139000";

	private SignInActivity signIn;
	private SignUpActivity signUp;

	@Before
	public void openSignUp() throws Exception {
		signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		signIn.findViewById(R.id.sign_in_sign_up_button).performClick();
		Intent next = TestSupport.nextStarted();
		assertEquals(SignUpActivity.class.getName(), next.getComponent().getClassName());
		// The sign-in activity stays alive so the last test can sign in on it after sign-up
		// finishes.
		signUp = TestSupport.launch(next);
	}

	private void type(int id, String text) {
		((EditText) signUp.findViewById(id)).setText(text);
	}

	private void click(int id) {
		signUp.findViewById(id).performClick();
		// Idles after every click, so posted work such as toasts and button state is settled
		// before the next check.
		TestSupport.idle();
	}

	@Test
	public void registeredAccountCanSignIn() throws Exception {
		type(R.id.sign_up_account_edit, PHONE);
		click(R.id.sign_up_verification_code_get);
		rx.triggerActions();
		// The cloud keeps the code it issued for each phone, so the test reads the real code
		// instead of knowing it in advance.
		String code = cloud.state().validCodes.get(PHONE);
		assertNotNull(code);
		TextView getCode = signUp.findViewById(R.id.sign_up_verification_code_get);
		assertFalse(getCode.isEnabled());
		rx.advanceTimeBy(1, TimeUnit.SECONDS);
		// The button is disabled while it counts down, and one second in its label shows 60.
		assertEquals(string(R.string.place_holder_get_verification_code, "60"), getCode.getText().toString());

		// the code left empty
		type(R.id.sign_up_password_edit, "Abc123");
		type(R.id.sign_up_password_confirm_edit, "abc123");
		click(R.id.sign_up_submit_button);
		// The empty code is reported before the password mismatch, so the code is checked first.
		assertEquals(string(R.string.tips_verify_code_must_not_be_null), latestToast());
		// passwords that differ only in case are not the same password
		type(R.id.sign_up_verification_code_edit, code);
		click(R.id.sign_up_submit_button);
		assertEquals(string(R.string.tips_password_not_equal), latestToast());
		// Both refusals happened before any registration, so the cloud still has no account.
		assertNull(cloud.state().account(PHONE));

		type(R.id.sign_up_password_confirm_edit, "Abc123");
		click(R.id.sign_up_submit_button);
		rx.triggerActions();
		assertEquals(string(R.string.tips_success), latestToast());
		assertTrue(signUp.isFinishing());
		// The cloud stores the password exactly as typed, with its case kept.
		assertEquals("Abc123", cloud.state().account(PHONE).password);

		UserSteps.signIn(signIn, PHONE, "Abc123");
		// Signing in on the original screen with the new account proves the registration works.
		rx.triggerActions();
		assertEquals(PHONE, UserInfoCache.getInstance().getUserInfo().mobile);
	}

	@Test
	public void wrongCodeIsRefusedAndTheScreenStays() throws Exception {
		type(R.id.sign_up_account_edit, PHONE);
		click(R.id.sign_up_verification_code_get);
		rx.triggerActions();
		// Picks a code that cannot match: if the valid code is "000000" it types "111111",
		// otherwise it types "000000".
		type(R.id.sign_up_verification_code_edit, "000000".equals(cloud.state().validCodes.get(PHONE)) ? "111111" : "000000");
		type(R.id.sign_up_password_edit, "Abc123");
		type(R.id.sign_up_password_confirm_edit, "Abc123");
		click(R.id.sign_up_submit_button);
		rx.triggerActions();

		assertEquals("wrong verification code", latestToast());
		assertFalse(signUp.isFinishing());
		// The wrong code leaves the screen open and creates no account.
		assertNull(cloud.state().account(PHONE));
	}

	@Test
	public void shortPasswordIsRefusedBeforeAnyRequest() throws Exception {
		type(R.id.sign_up_account_edit, PHONE);
		type(R.id.sign_up_verification_code_edit, "123456");
		// "Ab123" has five characters, one short of the six the check demands.
		type(R.id.sign_up_password_edit, "Ab123");
		type(R.id.sign_up_password_confirm_edit, "Ab123");
		click(R.id.sign_up_submit_button);
		rx.triggerActions();

		assertEquals(string(R.string.tips_password_must_at_least_6), latestToast());
		// The cloud's request log is empty, so the length check runs before any request and no
		// code was ever asked for.
		assertTrue(cloud.requests().isEmpty());
	}
}
