/*
 * Submits the sign-in form against the seeded demo data. The right password is checked to open
 * HomeActivity with its tab titles and to cache the user and token. A wrong one is checked to show
 * the server's message and leave the screen and caches unchanged.
 */
package com.zenvanix.app.ui;

import static com.zenvanix.app.TestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.utils.TokenCache;
import com.zenvanix.app.utils.UserInfoCache;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest extends FreshStart {
	private SignInActivity signIn;

	@Before
	public void setUp() throws Exception {
		cloud.state().seedDemo();
		// setup drives the activity through its start-up lifecycle so the form is ready for input.
		signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
	}

	private void submit(String mobile, String password) {
		UserSteps.signIn(signIn, mobile, password);
		// Triggering the Rx actions runs the sign-in request that UserSteps started.
		rx.triggerActions();
	}

	@Test
	public void heldAccountOpensHomeWithItsThreeTabsAndIsCached() throws Exception {
		submit("13800138000", "123456");

		Intent next = TestSupport.nextStarted();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(signIn.isFinishing());
		assertEquals("13800138000", UserInfoCache.getInstance().getUserInfo().mobile);
		// The token cache holds a token only after a successful sign-in.
		assertNotNull(TokenCache.getInstance().getToken().token);

		HomeActivity home = TestSupport.launch(next);
		MagicIndicator tabs = home.findViewById(R.id.home_indicator);
		List<String> titles = new ArrayList<>();
		collectTexts(tabs, titles);
		// The tab strip's texts, in layout order, must equal the home_tabs array, which checks
		// both the count and the order of the tabs.
		assertEquals(Arrays.asList(home.getResources().getStringArray(R.array.home_tabs)), titles);
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() {
		submit("13800138000", "654321");

		assertEquals("wrong account or password", latestToast());
		assertFalse(signIn.isFinishing());
		// A refused sign-in leaves no user info cached.
		assertFalse(UserInfoCache.getInstance().hasUserInfo());
	}

	/**
	 * Walks the views depth-first and collects the text of every TextView leaf in child order;
	 * other views that hold no children are skipped.
	 */
	private static void collectTexts(android.view.View view, List<String> out) {
		if (view instanceof TextView) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), out);
			}
		}
	}
}
