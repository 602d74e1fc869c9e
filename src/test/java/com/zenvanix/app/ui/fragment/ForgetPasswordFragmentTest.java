package com.zenvanix.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.ui.FragmentContainerActivity;
import com.zenvanix.app.ui.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** J4: the reset-password screen opens from sign in with its account field focused; submit asks nothing. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordFragmentTest extends FreshStart {
	@Test
	public void opensWithTheAccountFieldFocused() throws Exception {
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		signIn.findViewById(R.id.sign_in_forget_password_button).performClick();
		Intent next = TestSupport.nextStarted();
		assertEquals(FragmentContainerActivity.class.getName(), next.getComponent().getClassName());

		FragmentContainerActivity screen = TestSupport.launch(next);
		assertEquals(TestSupport.string(R.string.button_forget_password), screen.getTitle().toString());
		assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ForgetPasswordFragment);
		EditText account = screen.findViewById(R.id.forget_password_account_edit);
		rx.advanceTimeBy(1, TimeUnit.MILLISECONDS);
		TestSupport.idle();
		assertTrue(account.isFocused());

		account.setText("13800138000");
		screen.findViewById(R.id.forget_password_submit_button).performClick();
		rx.triggerActions();
		assertTrue(cloud.requests().isEmpty());
		assertFalse(screen.isFinishing());
	}
}
