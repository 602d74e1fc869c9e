/*
 * Opens HomeActivity while signed in, with the tokens expired by the cloud and renewal made to
 * fail. It checks that home starts SignInActivity, finishes, and clears both the cached user info
 * and the token.
 */
package com.zenvanix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenvanix.app.FreshStart;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.utils.TokenCache;
import com.zenvanix.app.utils.UserInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends FreshStart {
	@Before
	public void setUp() throws Exception {
		TestSupport.signIn(cloud.state().seedDemo());
	}

	@Test
	public void whenAnExpiredTokenCannotBeRenewedHomeSignsOut() throws Exception {
		cloud.expireTokens();
		cloud.setRefreshFails(true);

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Triggering the Rx actions runs the requests that setup started; the sign-out follows
		// only once they have run.
		rx.triggerActions();

		Intent next = TestSupport.nextStarted();
		assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(home.isFinishing());
		assertFalse(UserInfoCache.getInstance().hasUserInfo());
		assertFalse(TokenCache.getInstance().hasToken());
	}
}
