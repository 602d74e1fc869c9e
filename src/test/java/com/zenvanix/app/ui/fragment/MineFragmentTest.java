/*
 * Checks the mine tab of a home screen signed in as the demo account. One test follows the
 * account-info entry into a container activity and compares its name, phone and email fields with
 * the account stored in the cloud. The other presses sign out and checks that both local caches
 * are emptied, that sign-in is started and that the home screen goes away.
 */
package com.zenvanix.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.ui.FragmentContainerActivity;
import com.zenvanix.app.ui.HomeActivity;
import com.zenvanix.app.ui.SignInActivity;
import com.zenvanix.app.utils.TokenCache;
import com.zenvanix.app.utils.UserInfoCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5 sign out and J7 account info, from the mine tab of a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends FreshStart {
	@Before
	public void signIn() throws Exception {
		// seedDemo fills the cloud with the demo account, and signIn stores it locally, so homeTab
		// opens as a signed-in user.
		TestSupport.signIn(cloud.state().seedDemo());
	}

	@Test
	public void accountInfoShowsTheSignedInUser() throws Exception {
		// Tab index 2 is the mine tab, and its views are looked up on the HomeActivity itself.
		HomeActivity mine = TestSupport.homeTab(2);
		String name = cloud.state().account("13800138000").userName;
		assertEquals(name, ((TextView) mine.findViewById(R.id.mine_username)).getText().toString());

		// The click only records an intent; nextStarted reads it and launch brings the activity
		// up, so the info screen's views exist only after launch.
		mine.findViewById(R.id.mine_info_container).performClick();
		Intent next = TestSupport.nextStarted();
		assertEquals(FragmentContainerActivity.class.getName(), next.getComponent().getClassName());
		FragmentContainerActivity info = TestSupport.launch(next);
		assertEquals(TestSupport.string(R.string.label_mine_info), info.getTitle().toString());
		assertEquals(name, ((TextView) info.findViewById(R.id.user_info_account)).getText().toString());
		assertEquals("13800138000", ((TextView) info.findViewById(R.id.user_info_phone)).getText().toString());
		assertEquals(cloud.state().account("13800138000").email,
				((TextView) info.findViewById(R.id.user_info_email)).getText().toString());
	}

	@Test
	public void signOutForgetsTheUserAndOpensSignIn() throws Exception {
		HomeActivity mine = TestSupport.homeTab(2);
		mine.findViewById(R.id.mine_sign_out).performClick();

		// Both the user info and the token must be gone, because a sign-out that kept either one
		// would still pass a check on the other.
		assertFalse(UserInfoCache.getInstance().hasUserInfo());
		assertFalse(TokenCache.getInstance().hasToken());
		Intent next = TestSupport.nextStarted();
		assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
		// The home screen must be finishing, not just covered by the sign-in screen.
		assertTrue(mine.isFinishing());
	}
}
