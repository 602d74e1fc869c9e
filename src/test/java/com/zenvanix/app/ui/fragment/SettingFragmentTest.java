/*
 * Checks a language change from end to end. It goes from the mine tab to the setting screen,
 * through the bottom dialog's language list, to the saved preference and a restart through the
 * splash screen into a home screen shown in Chinese. Virtual time on rx carries the splash
 * screen's delay, so the test needs no real wait. The default Locale belongs to the whole JVM, so
 * it is captured when the test object is built and put back after each test.
 */
package com.zenvanix.app.ui.fragment;

import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.ui.FragmentContainerActivity;
import com.zenvanix.app.ui.HomeActivity;
import com.zenvanix.app.ui.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** J8: change the language from the mine tab; the app restarts from the splash screen in it. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest extends FreshStart {
	/**
	 * This is read at construction, before the test body runs, so it holds the locale the test
	 * started with even if the language switch changes it.
	 */
	private final Locale before = Locale.getDefault();

	@After
	public void restoreLocale() throws Exception {
		Locale.setDefault(before);
	}

	@Test
	public void choosingChineseSavesItAndRestartsInChinese() throws Exception {
		TestSupport.signIn(cloud.state().seedDemo());
		HomeActivity mine = TestSupport.homeTab(2);
		mine.findViewById(R.id.mine_setting_container).performClick();
		Intent next = TestSupport.nextStarted();
		assertEquals(FragmentContainerActivity.class.getName(), next.getComponent().getClassName());
		FragmentContainerActivity setting = TestSupport.launch(next);
		assertEquals(string(R.string.label_mine_setting), setting.getTitle().toString());
		TextView current = setting.findViewById(R.id.setting_language_content);
		// With no saved choice, the language row shows the default label.
		assertEquals(string(R.string.label_default), current.getText().toString());

		setting.findViewById(R.id.setting_language_container).performClick();
		// Lets the main looper run so the dialog is shown before ShadowDialog looks it up.
		TestSupport.idle();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		assertEquals(string(R.string.label_setting_language),
				((TextView) popup.findViewById(R.id.dialog_bottom_title)).getText().toString());
		RecyclerView list = popup.findViewById(R.id.dialog_bottom_list);
		String[] languages = setting.getResources().getStringArray(R.array.language);
		// The dialog lists exactly two languages; position 0 is the one saved as zh-CN and shown
		// as languages[0].
		assertEquals(2, list.getAdapter().getItemCount());
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		TestSupport.idle();

		// The choice is stored under lang_key in the ZenvanixPrefs preferences, and the row text
		// changes to the same array entry.
		assertEquals("zh-CN", SPUtils.getInstance("ZenvanixPrefs").getString("lang_key"));
		assertEquals(languages[0], current.getText().toString());
		// Both the setting screen and the home screen beneath it must be finishing, so no screen
		// from before the change stays open.
		assertTrue(setting.isFinishing());
		assertTrue(mine.isFinishing());
		next = TestSupport.nextStarted();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		TestSupport.launch(next);
		// Moving the scheduler 2 seconds ahead runs out the splash screen's delay, after which it
		// starts HomeActivity.
		rx.advanceTimeBy(2, TimeUnit.SECONDS);
		next = TestSupport.nextStarted();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		HomeActivity home = TestSupport.launch(next);
		// Tab names are found by text inside the indicator, so this passes only if the restarted
		// home screen uses the Chinese resources.
		for (String tab : new String[] {"首页", "智能", "我的"}) {
			assertNotNull(tab, TestSupport.withText(home.findViewById(R.id.home_indicator), tab));
		}
		assertNotNull(TestSupport.withText(home.findViewById(R.id.mine_setting_container), "设置"));
	}
}
