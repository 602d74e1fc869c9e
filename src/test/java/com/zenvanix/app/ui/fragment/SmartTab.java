/*
 * Shared steps for the smart tab tests: sign in one fresh account, open the home screen on tab 1
 * and run its first load, and read a list once the main looper has settled.
 */
package com.zenvanix.app.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvanix.app.TestSupport;

import io.reactivex.schedulers.TestScheduler;
import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/** Steps the smart tab's tests share: a signed-in user and the tab on screen with its lists. */
public final class SmartTab {
	private SmartTab() {
	}

	/** One account on the (fresh) cloud stand-in, signed in as SignInActivity does. */
	public static CloudState.Account signIn(CloudServer cloud) {
		return TestSupport.signIn(cloud.state().addAccount("13900139000", "123456", "Tester", "tester@example.com"));
	}

	/** The home screen, switched to its smart tab by a tap on the tab's name, the tab loaded. */
	public static SmartFragment open(TestScheduler rx) {
		// Tab 1 of the home screen; the fragment must be resumed, or the smart tab is not the one
		// showing.
		SmartFragment tab = TestSupport.fragment(TestSupport.homeTab(1).getSupportFragmentManager(), SmartFragment.class);
		if (!tab.isResumed()) {
			throw new AssertionError("no smart tab");
		}
		// Runs the tab's first requests queued on rx, so its lists and weather are filled before
		// the tab is returned.
		rx.triggerActions();
		return tab;
	}

	public static RecyclerView list(SmartFragment tab, int id) {
		// Lets pending main-looper work, such as adapter updates, finish before the list is read.
		TestSupport.idle();
		return tab.getView().findViewById(id);
	}
}
