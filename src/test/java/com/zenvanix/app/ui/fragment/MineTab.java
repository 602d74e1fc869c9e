package com.zenvanix.app.ui.fragment;

import android.view.View;

import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.ui.HomeActivity;

import org.robolectric.Robolectric;

/** The account jobs start on the home screen's "mine" tab: home opened, its third tab tapped. */
public final class MineTab {
	private MineTab() {
	}

	public static HomeActivity open() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestSupport.idle();
		String mine = home.getResources().getStringArray(R.array.home_tabs)[2];
		View tab = TestSupport.withText(home.findViewById(R.id.home_indicator), mine);
		while (!tab.hasOnClickListeners()) {
			tab = (View) tab.getParent();
		}
		tab.performClick();
		TestSupport.idle();
		return home;
	}
}
