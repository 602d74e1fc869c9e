package com.zenvanix.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvanix.app.TestSupport;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/** Steps the smart tab's tests share: a signed-in user, the tab on screen, rows and dialogs. */
public final class SmartTab {
	private SmartTab() {
	}

	/** One account on the cloud (a fresh one: TestSupport.freshStart), signed in as SignInActivity does. */
	public static CloudState.Account signIn(CloudServer cloud) {
		return TestSupport.signIn(cloud.state().addAccount("13900139000", "123456", "Tester", "tester@example.com"));
	}

	/** The home screen, switched to its smart tab by a tap on the tab's name. */
	public static SmartFragment open() {
		SmartFragment tab = TestSupport.fragment(TestSupport.homeTab(1).getSupportFragmentManager(), SmartFragment.class);
		if (!tab.isResumed()) {
			throw new AssertionError("no smart tab");
		}
		return tab;
	}

	public static RecyclerView list(SmartFragment tab, int id) {
		TestSupport.idle();
		return tab.getView().findViewById(id);
	}

	/** The row views of a list, top to bottom (a list that shows its empty view has none). */
	public static List<View> rows(RecyclerView list) {
		TestSupport.idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		list.layout(0, 0, 1080, list.getMeasuredHeight());
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
			if (row.getItemViewType() != BaseQuickAdapter.EMPTY_VIEW) {
				rows.add(row.itemView);
			}
		}
		return rows;
	}

	/** The text of one view of every row. */
	public static List<String> texts(RecyclerView list, int id) {
		List<String> texts = new ArrayList<>();
		for (View row : rows(list)) {
			texts.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return texts;
	}
}
