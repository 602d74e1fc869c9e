/*
 * Creates a holiday mode from the smart tab's holiday add button, which starts the create screen
 * with PROJECT_TYPE 2. A whitespace-only name is refused with a tip and sends nothing. A real name
 * is stored by the CloudServer with pjType "2", closes the create screen and appears in the tab's
 * holiday list.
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
import com.zenvanix.app.ui.fragment.SmartFragment;
import com.zenvanix.app.ui.fragment.SmartTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.cloud.CloudState;

@RunWith(RobolectricTestRunner.class)
public class SmartCreateActivityTest extends FreshStart {
	/** J29, with its check: a blank name is refused. */
	@Test
	public void createsAHolidayModeFromTheTabButNotWithABlankName() throws Exception {
		CloudState.Account account = SmartTab.signIn(cloud);
		SmartFragment tab = SmartTab.open(rx);

		tab.getView().findViewById(R.id.smart_holiday_add).performClick();
		Intent next = TestSupport.nextStarted();
		// The default 0 means a missing extra fails this check instead of passing.
		assertEquals(2, next.getIntExtra("PROJECT_TYPE", 0));
		SmartCreateActivity create = TestSupport.launch(next);
		EditText name = create.findViewById(R.id.smart_create_name);
		// Two spaces count as blank, so the name is trimmed before the empty check.
		name.setText("  ");
		create.findViewById(R.id.smart_create_add).performClick();
		assertEquals(string(R.string.tips_content_must_not_be_null), latestToast());
		rx.triggerActions();
		// The queued work is run before this check, so an empty list proves no request was queued,
		// not merely that one is still waiting.
		assertTrue(account.modes.isEmpty());

		name.setText("Away in May");
		create.findViewById(R.id.smart_create_add).performClick();
		rx.triggerActions();

		assertEquals(1, account.modes.size());
		assertEquals("Away in May", account.modes.get(0).get("pjName").getAsString());
		assertEquals("2", account.modes.get(0).get("pjType").getAsString());
		assertTrue(create.isFinishing());
		assertEquals(Collections.singletonList("Away in May"),
				TestSupport.rowTexts(SmartTab.list(tab, R.id.smart_holiday_list), R.id.item_smart_mode_content));
	}
}
