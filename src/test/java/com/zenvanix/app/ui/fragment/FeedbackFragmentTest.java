/*
 * Opens feedback from the mine tab of the signed-in demo account and submits three times: empty,
 * spaces only, then real text. The first two must be refused on the screen, with nothing reaching
 * the cloud and the screen left open. The third stores one trimmed entry with a fixed title and
 * closes the screen.
 */
package com.zenvanix.app.ui.fragment;

import static com.zenvanix.app.TestSupport.latestToast;
import static com.zenvanix.app.TestSupport.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenvanix.app.FreshStart;
import com.zenvanix.app.R;
import com.zenvanix.app.TestSupport;
import com.zenvanix.app.ui.FragmentContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J9: send feedback from the mine tab; blank text is refused on the screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest extends FreshStart {
	@Test
	public void feedbackReachesTheCloudAndTheScreenCloses() throws Exception {
		TestSupport.signIn(cloud.state().seedDemo());
		TestSupport.homeTab(2).findViewById(R.id.mine_feedback_container).performClick();
		Intent next = TestSupport.nextStarted();
		assertEquals(FragmentContainerActivity.class.getName(), next.getComponent().getClassName());
		FragmentContainerActivity screen = TestSupport.launch(next);
		assertEquals(string(R.string.label_mine_feedback), screen.getTitle().toString());
		// The account's live feedback list, so later checks see what the cloud adds.
		List<JsonObject> held = cloud.state().account("13800138000").feedback;

		EditText text = screen.findViewById(R.id.feedback_edit);
		// Submits the field as first shown, empty.
		screen.findViewById(R.id.feedback_submit).performClick();
		assertEquals(string(R.string.tips_content_must_not_be_null), latestToast());
		text.setText("   ");
		screen.findViewById(R.id.feedback_submit).performClick();
		// Running the scheduler shows that a spaces-only text queued nothing either.
		rx.triggerActions();
		assertEquals(string(R.string.tips_content_must_not_be_null), latestToast());
		assertTrue(held.isEmpty());
		assertFalse(screen.isFinishing());

		// The spaces on both sides are trimmed before sending.
		text.setText("  The chart is hard to read at night ");
		screen.findViewById(R.id.feedback_submit).performClick();
		rx.triggerActions();
		assertEquals(1, held.size());
		// The title is not typed; the screen sends "Feedback".
		assertEquals("Feedback", held.get(0).get("title").getAsString());
		assertEquals("The chart is hard to read at night", held.get(0).get("content").getAsString());
		assertTrue(screen.isFinishing());
	}
}
